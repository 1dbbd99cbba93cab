package com.volcengine.androidcloud.common.log;

import android.app.Application;
import android.util.Log;

import com.volcengine.common.SDKContext;

import log.LogDumper;

/**
 * SDK log: goes to the logger set by the app, else to logcat while debug is on, and also to the
 * local log files once setCreateLocalLog(true) has been called.
 */
public class AcLog {
    public interface ILogger {
        void onVerbose(String tag, String msg);

        void onDebug(String tag, String msg);

        void onInfo(String tag, String msg);

        void onWarn(String tag, String msg);

        void onError(String tag, String msg);

        void onError(String tag, String msg, Throwable throwable);
    }

    private static volatile boolean debug;
    private static volatile boolean createLocalLog;
    private static volatile ILogger logger;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Local files go under the app's external files dir "veSdkLog"; the dumper starts once the
     * SDK has its application.
     */
    public static void setCreateLocalLog(boolean create) {
        createLocalLog = create;
        Application application = SDKContext.getInstance().getApplication();
        if (create && application != null) {
            LogDumper.init(application, "veSdkLog");
        }
    }

    public static void setLogger(ILogger iLogger) {
        logger = iLogger;
    }

    public static void d(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.onDebug(tag, msg);
        } else if (debug) {
            Log.d(tag, msg);
        }
        writeLocal(tag, msg);
    }

    public static void w(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.onWarn(tag, msg);
        } else if (debug) {
            Log.w(tag, msg);
        }
        writeLocal(tag, msg);
    }

    public static void e(String tag, String msg) {
        ILogger l = logger;
        if (l != null) {
            l.onError(tag, msg);
        } else {
            Log.e(tag, msg);
        }
        writeLocal(tag, msg);
    }

    private static void writeLocal(String tag, String msg) {
        if (createLocalLog) {
            LogDumper.write(tag, msg);
        }
    }
}
