// Stand-in for the monitoring service that the downloaded plugin carries (it uploads events to the
// vendor's monitor backend). Written from MonitorManager's and MonitorServiceImpl's calls: it keeps
// what it is given. In stubs/src/plugin for the same reason as CloudManagerImpl.
package com.volcengine.cloudphone.pluginimpl;

import android.content.Context;

import com.volcengine.androidcloud.common.api.ISDKMonitor;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SDKMonitorImpl implements ISDKMonitor {
    /** Event names and logs received by every instance, e.g. "event event_init". */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    @Override
    public void init(Context context, String serviceRegion, Map<String, String> config, String appId) {
        received.add("init " + serviceRegion + " " + appId);
    }

    @Override
    public void monitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        received.add("event " + event);
    }

    @Override
    public void monitorCommonLog(String log, JSONObject extra) {
        received.add("log " + log);
    }
}
