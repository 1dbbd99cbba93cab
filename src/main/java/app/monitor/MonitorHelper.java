/*
 * Builds flat key/value maps for plugin configuration, check, inject and load outcomes and hands
 * each one to the SDK monitor service under a fixed event name. Every report method fills a fresh
 * HashMap, passes the caller's extra map through ExtraInfoBuilder, and routes through sendEvent,
 * which puts a millisecond timestamp into a separate extra map. The built map goes in the category
 * position, and the metrics position always gets an empty map.
 */
package app.monitor;

import com.volcengine.androidcloud.common.log.AcLog;
import com.volcengine.common.SDKContext;

import json.ExtraInfoBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MonitorHelper {

    /**
     * Logs the event name followed by metrics and then category, and forwards all three maps to
     * the monitor service that SDKContext returns on every call; nothing is cached or queued here.
     */
    public static void sendEvent(String eventName, Map<String, Object> category, Map<String, Object> metrics) {
        AcLog.d("MonitorHelper", "event_Name:" + eventName + metrics + category);
        final long ts = System.currentTimeMillis();
        final Map<String, Object> extra = new HashMap<>();
        extra.put("ts", ts);
        SDKContext.getInstance().getMonitorService().reportCommon(eventName, category, metrics, extra);
    }

    /**
     * Cost is stored under "time" here and in the two load reports, but under "cost" in the check
     * and inject reports, so a reader must use a different key depending on the event.
     */
    public static void reportPullPluginConfiguration(int errCode, long cost, int retryTimes, int statusCode, String errMsg, Map<String, Object> extra) {
        Map<String, Object> metrics = new HashMap<>();
        metrics.put("time", cost);
        metrics.put("retry_times", retryTimes);
        metrics.put("status_code", statusCode);
        metrics.put("errMsg", errMsg);
        metrics.put("errCode", errCode);
        metrics.put("extra", ExtraInfoBuilder.build(extra));
        // The unmodifiable wrapper stops the receiving service from changing the map this method
        // built.
        sendEvent("event_pullPluginConfiguration", Collections.unmodifiableMap(metrics), Collections.emptyMap());
    }


    public static void reportLoadPluginOverallResult(int errCode, long cost, String errMsg, Map<String, Object> extra) {
        Map<String, Object> metrics = new HashMap<>();
        metrics.put("errMsg", errMsg);
        metrics.put("time", cost);
        metrics.put("errCode", errCode);
        metrics.put("extra", ExtraInfoBuilder.build(extra));
        sendEvent("event_loadPluginOverallResult", Collections.unmodifiableMap(metrics), Collections.emptyMap());
    }


    public static void reportCheckPlugin(String pluginName, int errCode, long cost, String errMsg, Map<String, Object> extra) {
        Map<String, Object> metrics = new HashMap<>();
        metrics.put("errMsg", errMsg);
        metrics.put("cost", cost);
        metrics.put("plugin_name", pluginName);
        metrics.put("errCode", errCode);
        metrics.put("extra", ExtraInfoBuilder.build(extra));
        sendEvent("event_checkPlugin", Collections.unmodifiableMap(metrics), Collections.emptyMap());
    }


    public static void reportInjectPlugin(String pluginName, int errCode, long cost, String errMsg, Map<String, Object> extra) {
        Map<String, Object> metrics = new HashMap<>();
        metrics.put("errCode", errCode);
        metrics.put("errMsg", errMsg);
        metrics.put("cost", cost);
        metrics.put("plugin_name", pluginName);
        metrics.put("extra", ExtraInfoBuilder.build(extra));
        sendEvent("event_injectPlugin", Collections.unmodifiableMap(metrics), Collections.emptyMap());
    }


    /**
     * Uses the same keys as reportLoadPluginOverallResult plus plugin_name, but is sent as
     * event_loadPluginResult, a separate event name from the overall result.
     */
    public static void reportLoadPlugin(String pluginName, int errCode, long cost, String errMsg, Map<String, Object> extra) {
        Map<String, Object> metrics = new HashMap<>();
        metrics.put("errCode", errCode);
        metrics.put("errMsg", errMsg);
        metrics.put("time", cost);
        metrics.put("plugin_name", pluginName);
        metrics.put("extra", ExtraInfoBuilder.build(extra));
        sendEvent("event_loadPluginResult", Collections.unmodifiableMap(metrics), Collections.emptyMap());
    }


}
