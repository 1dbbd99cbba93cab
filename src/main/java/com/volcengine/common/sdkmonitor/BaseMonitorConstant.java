/*
 * String constants for monitoring reports: event names, plus the keys used in the category, metric
 * and extra maps of those events. PhoneInitProvider reports event_init with key_cpuABIType,
 * event_initFail with key_code and key_error, and event_initSuccess with no map.
 */
package com.volcengine.common.sdkmonitor;

public class BaseMonitorConstant {
    public static final String M_EVENT_CRASH = "event_crash";
    public static final String M_NORMAL_STATE = "NA";
    public static final String EVENT_SDK_CRASH = "sdk_crash";

    // vephone category event name
    public static final String event_init = "event_init";
    /**
     * Each event_ constant holds exactly its own name as text, so a name reads the same in code
     * and in a report.
     */
    public static final String event_initSuccess = "event_initSuccess";
    public static final String event_initFail = "event_initFail";
    public static final String event_checkPlugin = "event_checkPlugin";
    public static final String event_pullPluginConfiguration = "event_pullPluginConfiguration";
    public static final String event_downloadPluginStarted = "event_downloadPluginStarted";
    public static final String event_downloadPluginPrepared = "event_downloadPluginPrepared";
    public static final String event_downloadPluginFailed = "event_downloadPluginFailed";
    public static final String event_downloadPluginSucceed = "event_downloadPluginSucceed";
    public static final String event_loadPluginResult = "event_loadPluginResult";
    public static final String event_loadPluginOverallResult = "event_loadPluginOverallResult";
    public static final String event_injectPlugin = "event_injectPlugin";




    // object value
    public static final Object VALUE_OS = "Android";

    // key name
    public static final String key_aid = "aid";
    public static final String key_SDKVersion = "SDKVersion";
    public static final String key_DID = "DID";
    public static final String key_OS = "OS";
    public static final String key_OSVersion = "OSVersion";
    public static final String key_UUID = "UUID";
    public static final String KEY_STATUS_CODE = "status_code";
    public static final String KEY_RESPONSE = "response";
    /**
     * The reported text is errCode rather than the constant's words, so match reports against the
     * value, not the name.
     */
    public static final String KEY_ERROR_CODE = "errCode";
    public static final String KEY_ERR_MSG = "errMsg";
    public static final String KEY_TIME = "time";
    public static final String KEY_PLUGIN_FILE_NAME = "plugin_file_name";
    /**
     * Holds the same text as key_code, so in one map these two keys address the same entry.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_PLUGIN_NAME = "plugin_name";
    public static final String KEY_COST = "cost";
    public static final String KEY_RETRY_TIMES = "retry_times";
    public static final String KEY_EXTRA = "extra";


    /**
     * The keys from here on use the same lower camel case style as the event_ names.
     */
    public static final String key_initSessionId = "initSessionId";
    public static final String key_ts = "ts";
    public static final String key_cpuABIType = "cpuABIType";
    public static final String key_code = "code";
    public static final String key_error = "error";
    public static final String key_durationFromStart = "durationFromStart";

}
