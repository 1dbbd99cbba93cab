package com.volcengine.androidcloud.common.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * The monitoring service carried by the plugin (SDKMonitorImpl), loaded by reflection.
 */
public interface ISDKMonitor {
    void init(Context context, String serviceRegion, Map<String, String> config, String appId);

    void monitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorCommonLog(String log, JSONObject extra);
}
