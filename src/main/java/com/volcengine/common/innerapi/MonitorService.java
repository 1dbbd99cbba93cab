/*
 * Declares the SDK's event monitor: setup, event reporting, a set of common extras, session ids
 * and play-time tracking.
 */
package com.volcengine.common.innerapi;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public interface MonitorService {
    void init(Context context, String serviceRegion, Map<String, String> config);

    void onEvent(String event, JSONObject params);

    void reportOnlyEvent(String event);

    void addCommonExtra(String key, String value);

    void clearStartCommonExtra();

    String getAid();

    Map<String, Object> getCommonExtra();

    String getCurrentSessionId();

    long getPlayTime();

    void initCommonExtra();

    void initPlayTime();

    void reportCategory(String event, Map<String, Object> category);

    /**
     * Takes the category, metric and extra sections as maps, the same three sections that
     * ISDKMonitor.monitorEvent takes as JSON objects.
     */
    void reportCommon(String event, Map<String, Object> category, Map<String, Object> metric, Map<String, Object> extra);

    void reset();

    void setCommonKeys(List<String> commonKeys);

    void updateSessionId();
}
