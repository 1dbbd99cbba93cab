/*
 * Implements the SDK's monitor service. It keeps shared extra fields, a play start time and
 * session ids, and turns report calls into MonitorEvent objects with those fields merged in. init
 * loads the monitor implementation through PluginManager, installs it on MonitorManager, sets the
 * service type from the region, initialises each monitor and then flushes events cached before any
 * monitor existed. Raw logs from onEvent go to MonitorManager.reportLog and do not pass through
 * MonitorEvent.
 */
package app.monitor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.volcengine.androidcloud.common.api.ISDKMonitor;
import com.volcengine.androidcloud.common.log.AcLog;
import com.volcengine.cloudcore.common.mode.ServiceType;
import com.volcengine.common.CommonUtils;
import com.volcengine.common.SDKContext;
import com.volcengine.common.innerapi.MonitorService;
import com.volcengine.common.sdkmonitor.BaseMonitorConstant;
import com.volcengine.common.sdkmonitor.MonitorEvent;

import app.plugin.PluginManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class MonitorServiceImpl implements MonitorService {
    public long playTime;
    public final Map<String, Object> commonExtra = new HashMap<>();
    public List<String> commonKeys;
    public String aid;
    public final String initSessionId = "isid_" + UUID.randomUUID().toString();
    public String sessionId;

    @Override
    public void init(Context context, String serviceRegion, Map<String, String> config) {
        // The aid is taken from host_aid only while it is still empty, so a later init never
        // replaces it.
        if (TextUtils.isEmpty(aid) && config.containsKey("host_aid")) {
            aid = config.get("host_aid");
        }
        ISDKMonitor innerApi = PluginManager.SingletonHolder.INSTANCE.loadClass(ISDKMonitor.class, "com.volcengine.cloudphone.pluginimpl.SDKMonitorImpl");
        MonitorManager manager = MonitorManager.InstanceHolder.INSTANCE;
        // If the plugin class cannot be loaded, the monitor list is empty and MonitorManager keeps
        // caching events in its database.
        ISDKMonitor[] monitors = innerApi == null ? new ISDKMonitor[0] : new ISDKMonitor[]{innerApi};
        AcLog.d("MonitorManager", config.toString());
        manager.monitors = Arrays.asList(monitors);

        int serviceType;
        if (TextUtils.equals(serviceRegion, "veGame")) {
            serviceType = ServiceType.CLOUD_PHONE_GAME;
        } else {
            serviceType = ServiceType.CLOUD_PHONE;
        }

        SDKContext.getInstance().setServiceType(serviceType);

        for (ISDKMonitor monitor : manager.monitors) {
            monitor.init(context, serviceRegion, config, "1010");
        }
        // Flushing after the monitors are initialised replays anything stored while the list was
        // empty.
        manager.flushCachedEvents();
    }

    @Override
    public void onEvent(String event, JSONObject params) {
        MonitorManager.InstanceHolder.INSTANCE.reportLog(event, params);
    }

    @Override
    public void reportOnlyEvent(String event) {
        // Sends a category of "NA" mapped to an empty string, giving the event a non-empty
        // category while metric and extra stay empty.
        this.reportCommon(event, Collections.singletonMap("NA", ""), Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void addCommonExtra(String key, String value) {
        commonExtra.put(key, value);
    }

    @Override
    public void clearStartCommonExtra() {
        // Removes only the keys listed through setCommonKeys; when no list has been set, nothing
        // is removed.
        if (commonKeys != null) {
            for (String key : commonKeys) {
                commonExtra.remove(key);
            }
        }
    }

    @Override
    public String getAid() {
        return aid;
    }

    @Override
    public Map<String, Object> getCommonExtra() {
        // Returns the live map, so changes a caller makes show up in later reports.
        return commonExtra;
    }

    @Override
    public String getCurrentSessionId() {
        return sessionId;
    }

    @Override
    public long getPlayTime() {
        return playTime;
    }

    @Override
    public void initCommonExtra() {
        commonExtra.put("SDKVersion", SDKContext.getSdkVersion());
        commonExtra.put("OS", BaseMonitorConstant.VALUE_OS);
        commonExtra.put("OSVersion", Build.VERSION.RELEASE);
        commonExtra.put("DID", CommonUtils.getDid());
        commonExtra.put("UUID", CommonUtils.getUUId());
        commonExtra.put("initSessionId", initSessionId);
    }

    @Override
    public void initPlayTime() {
        playTime = System.currentTimeMillis();
    }

    @Override
    public void reportCategory(String event, Map<String, Object> category) {
        this.reportCommon(event, category, Collections.emptyMap(), Collections.emptyMap());
    }

    @Override
    public void reportCommon(String event, Map<String, Object> category, Map<String, Object> metric, Map<String, Object> extra) {
        long currentTime = System.currentTimeMillis();
        long durationFromStart = currentTime - playTime;
        // Merge order decides which value wins: common fields go in first, then the caller's
        // extra, then ts and durationFromStart, which always win. For example, playTime 1000 and a
        // current time of 4000 give durationFromStart 3000. With playTime 0, before initPlayTime
        // or after reset, it equals the current epoch time.
        Map<String, Object> fullExtra = new HashMap<>(commonExtra);
        fullExtra.putAll(extra);
        fullExtra.put("ts", currentTime);
        fullExtra.put("durationFromStart", durationFromStart);
        MonitorEvent.create(event)
                .putMetric(metric)
                .putCategory(category)
                .putExtra(fullExtra)
                .flush();
    }

    @Override
    public void reset() {
        playTime = 0;
    }

    @Override
    public void setCommonKeys(List<String> commonKeys) {
        this.commonKeys = commonKeys;
    }

    @Override
    public void updateSessionId() {
        this.sessionId = "sid_" + UUID.randomUUID();
    }
}
