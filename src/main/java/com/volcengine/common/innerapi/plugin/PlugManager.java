/*
 * Plugin loading contract: callers set the environment flag, register load-result listeners, then
 * call load with a Context; loadClass then fetches plugin-provided implementations.
 */
package com.volcengine.common.innerapi.plugin;

import android.content.Context;

public interface PlugManager {
    /**
     * Status code zero marks success.
     */
    int STATUS_CODE_SUCCESS = 0;

    <T> T loadClass(Class clazz);

    <T> T loadClass(Class clazz, String className);

    void load(Context context);

    void setBoeEnv(boolean isBoe);

    interface ILoadResultListener {
        void onLoadSuccess();

        void onLoadFailed(int code, String errorMsg);
    }

    void addLoadResultListener(ILoadResultListener loadResultListener);

    interface IPluginLoadListener {
        void onLoadPluginSuccess(String pluginName);

        void onLoadPluginFailed(String pluginName, int code, String msg);
    }
}
