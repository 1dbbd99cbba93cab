/*
 * Turns extracted dex files into a usable plugin. It injects their paths into the singleton
 * PluginManager's class path, then proves the plugin is ready by loading and initializing its
 * check class through the manager's plugin class loader. Each stage records its cost in the shared
 * reportParams and reports to MonitorHelper. Success reaches the listener after the check; failure
 * reaches it with an error code from PluginErrors.
 */
package app.plugin;

import android.util.Pair;

import com.volcengine.androidcloud.common.log.AcLog;
import com.volcengine.common.configuration.PluginConfig;
import com.volcengine.common.innerapi.plugin.PlugManager;

import app.monitor.MonitorHelper;

import error.PluginErrors;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 加载插件模块。
 */

public class PluginLoader {

    /**
     * Set by each load call and used by the later success and failure notices; a null listener
     * silences both.
     */
    public PlugManager.IPluginLoadListener listener;
    public void load(PluginConfig pluginConfig, PlugManager.IPluginLoadListener listener) {
        this.listener = listener;
        List<File> pluginClassPaths = new ArrayList<>();
        try {
            // Paths are joined by plain concatenation with no separator inserted, so dexDir "/d/"
            // and "a.dex" give "/d/a.dex".
            for (String dex_file_name : pluginConfig.dex_list) {
                pluginClassPaths.add(new File(PluginManager.SingletonHolder.INSTANCE.dexDir + dex_file_name));
            }
            long injectStartTime = System.currentTimeMillis();
            PluginManager pluginManager = PluginManager.SingletonHolder.INSTANCE;
            pluginManager.injectClassPath(pluginConfig.plugin_name, pluginClassPaths);
            long time = System.currentTimeMillis() - injectStartTime;
            pluginManager.reportParams.put(
                    "plugin_inject_" + pluginConfig.plugin_name + "_cost", time);
            MonitorHelper.reportInjectPlugin(pluginConfig.plugin_name, 0, time, "", pluginManager.reportParams);

            checkPluginReady(pluginConfig);
        } catch (Throwable e) {
            e.printStackTrace();
            Pair<Integer, String> injectError = PluginErrors.INJECT_PLUGIN_FAILED;
            notifyLoadFailed(pluginConfig.plugin_name, injectError.first, injectError.second, e.getMessage());
            MonitorHelper.reportInjectPlugin(pluginConfig.plugin_name, -1, 0, e.getMessage(), PluginManager.SingletonHolder.INSTANCE.reportParams);
        }
    }

    public final void checkPluginReady(PluginConfig pluginConfig) {
        try {
            long checkStartTime = System.currentTimeMillis();
            PluginManager pluginManager = PluginManager.SingletonHolder.INSTANCE;
            // Passing true runs the class's static initializers. An Error thrown there escapes the
            // catch below and reaches the handler in load.
            Class.forName(pluginConfig.check_plugin_dex_ready_class,
                    true, pluginManager.pluginClassLoader);
            long time = System.currentTimeMillis() - checkStartTime;
            pluginManager.reportParams.put(
                    "check_" + pluginConfig.plugin_name + "_plugin_cost", time);
            MonitorHelper.reportCheckPlugin(pluginConfig.plugin_name, 0, time, "", pluginManager.reportParams);
            // An exception thrown by the success listener itself is caught below and turned into a
            // check failure.
            if (listener != null) {
                listener.onLoadPluginSuccess(pluginConfig.plugin_name);
            }
        } catch (Exception e) {
            AcLog.e("VE_PLUGIN", "PluginLoader#" + e.getMessage());
            Pair<Integer, String> checkError = PluginErrors.CHECK_PLUGIN_FAILED;
            notifyLoadFailed(pluginConfig.plugin_name, checkError.first, checkError.second, e.getMessage());
            MonitorHelper.reportCheckPlugin(pluginConfig.plugin_name, -1, 0, e.getMessage(), PluginManager.SingletonHolder.INSTANCE.reportParams);
        }

    }

    /**
     * Only errorCode and errMsg reach the listener; msg, the exception text, goes only to the log.
     */
    public final void notifyLoadFailed(String pluginName, int errorCode, String errMsg, String msg) {
        long time = System.currentTimeMillis() - PluginManager.startTime;
        AcLog.e("VE_PLUGIN", "PluginLoader#failed to load " + pluginName + " at: " + time + ", errorCode: " + errorCode +
                ", errorMsg: " + errMsg + ", reason: " + msg);
        if (listener != null) {
            listener.onLoadPluginFailed(pluginName, errorCode, errMsg);
        }
    }
}
