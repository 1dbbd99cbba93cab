/*
 * Handles the downloader's callbacks for plugin archives and turns them into monitor events and
 * plugin load results. The prepared, started, completed and failed callbacks each send an event
 * with the time since PluginManager.startTime, the file name, and extra info built from the
 * manager's shared reportParams. A completed download is matched to a pending config by name, and
 * its dex and so entries are extracted into the singleton PluginManager's dexDir and soDir. A
 * PluginLoader then reports back to PluginManager. A download failure is forwarded to
 * PluginManager as a load failure under the file name.
 */
package app.plugin;

import android.text.TextUtils;

import com.bytedance.downloader.core.DownloadResponse;
import com.bytedance.downloader.core.IDownloadCallback;
import com.volcengine.androidcloud.common.log.AcLog;
import com.volcengine.common.configuration.PluginConfig;
import com.volcengine.common.innerapi.plugin.PlugManager;

import app.monitor.MonitorHelper;

import json.ExtraInfoBuilder;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginDownloadCallback implements IDownloadCallback {
    /**
     * Supplies reportParams and pendingConfigs; the extraction directories come from the singleton
     * instead.
     */
    public final PluginManager pluginManager;

    public PluginDownloadCallback(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    @Override
    public void onDownloadPrepared(DownloadResponse response) {
        // Elapsed milliseconds since the shared start time; for example, a start at 1000 and a
        // callback at 3500 report 2500.
        long time = System.currentTimeMillis() - PluginManager.startTime;
        String pluginFileName = response.getFileName();
        Map<String, Object> extraParams = pluginManager.reportParams;
        Map<String, Object> params = new HashMap<>();
        params.put("time", time);
        params.put("plugin_file_name", pluginFileName);
        params.put("extra", ExtraInfoBuilder.build(extraParams));
        MonitorHelper.sendEvent("event_downloadPluginPrepared", Collections.unmodifiableMap(params), Collections.emptyMap());
    }

    @Override
    public void onDownloadStarted(DownloadResponse response) {
        long time = System.currentTimeMillis() - PluginManager.startTime;
        String pluginFileName = response.getFileName();
        Map<String, Object> extraParams = pluginManager.reportParams;
        Map<String, Object> params = new HashMap<>();
        params.put("time", time);
        params.put("plugin_file_name", pluginFileName);
        params.put("extra", ExtraInfoBuilder.build(extraParams));
        MonitorHelper.sendEvent("event_downloadPluginStarted", Collections.unmodifiableMap(params), Collections.emptyMap());
    }

    /**
     * Updates are ignored, and the progress, speed, cancel and remove callbacks below are also
     * empty, so a cancelled download never reports a load result.
     */
    @Override
    public void onDownloadUpdated(DownloadResponse response) {
    }

    @Override
    public void onDownloadCompleted(DownloadResponse response) {
        long time = System.currentTimeMillis() - PluginManager.startTime;
        String pluginFileName = response.getFileName();
        Map<String, Object> extraParams = pluginManager.reportParams;
        Map<String, Object> params = new HashMap<>();
        params.put("time", time);
        params.put("plugin_file_name", pluginFileName);
        params.put("extra", ExtraInfoBuilder.build(extraParams));
        MonitorHelper.sendEvent("event_downloadPluginSucceed", Collections.unmodifiableMap(params), Collections.emptyMap());

        // find the config whose plugin name matches the downloaded file name
        String configName = response.getFileName();
        List<PluginConfig> pluginConfigs = pluginManager.pendingConfigs;
        PluginConfig pluginConfig = null;
        // The file name must equal plugin_name exactly, and the first matching pending config
        // wins.
        for (PluginConfig config : pluginConfigs) {
            if (TextUtils.equals(config.plugin_name, configName)) {
                pluginConfig = config;
                break;
            }
        }
        // With no match, the success event has already been sent, but nothing is extracted or
        // loaded and PluginManager is not told.
        if (pluginConfig == null) {
            return;
        }
        PluginLoader pluginLoader = new PluginLoader();
        // 解压
        String zipFilePath = response.getSavePath() + File.separator + response.getFileName();
        // The archive path is savePath, a separator and the file name. Every dex entry is
        // extracted before any so entry, and the first IOException stops all remaining extraction.
        try {
            for (String dex_file_name : pluginConfig.dex_list) {
                ZipUtils.unzipFile(zipFilePath,
                        PluginManager.SingletonHolder.INSTANCE.dexDir, dex_file_name);
            }
            for (String so_file_name : pluginConfig.so_list) {
                ZipUtils.unzipFile(zipFilePath,
                        PluginManager.SingletonHolder.INSTANCE.soDir, so_file_name);
            }
        } catch (IOException e) {
            // Loading is not tried with missing or partial files; the round hears the real cause.
            e.printStackTrace();
            PluginManager.onPluginLoadFailed(pluginManager, pluginConfig.plugin_name, -1, "unzip failed: " + e.getMessage());
            return;
        }
        // The loader's results go to the static PluginManager hooks, for the manager this callback
        // was built with.
        PlugManager.IPluginLoadListener loadListener = new PlugManager.IPluginLoadListener() {
            @Override
            public void onLoadPluginFailed(String pluginName, int errorCode, String errorMsg) {
                PluginManager.onPluginLoadFailed(pluginManager, pluginName, errorCode, errorMsg);
            }

            @Override
            public void onLoadPluginSuccess(String pluginName) {
                PluginManager.onPluginLoadSucceeded(pluginManager, pluginName);
            }
        };
        // load is called directly on the thread that delivered this callback.
        pluginLoader.load(pluginConfig, loadListener);
    }

    @Override
    public void onDownloadFailed(DownloadResponse response, int errorType, String errorMsg) {
        // For example, errorType 3 with message "timeout" gives "errorCode: 3 errorMsg: timeout"
        // for the event; the raw code and message are what reach PluginManager.
        String errMsg = "errorCode: " + errorType + " errorMsg: " + errorMsg;
        long time = System.currentTimeMillis() - PluginManager.startTime;
        String pluginFileName = response.getFileName();
        Map<String, Object> extraParams = pluginManager.reportParams;
        Map<String, Object> params = new HashMap<>();
        params.put("errMsg", errMsg);
        params.put("time", time);
        params.put("plugin_file_name", pluginFileName);
        params.put("extra", ExtraInfoBuilder.build(extraParams));
        MonitorHelper.sendEvent("event_downloadPluginFailed", Collections.unmodifiableMap(params), Collections.emptyMap());

        AcLog.e("VE_PLUGIN", "PluginManager#onDownloadFailed: " + response + ", " + errMsg);
        AcLog.e("VE_STATISTICS", "PluginManager#" + response.getFileName() + ": failed download " + response.getFileName() + " at: " + time);
        // The file name is passed as the plugin name, the same equality onDownloadCompleted relies
        // on to find the config.
        PluginManager.onPluginLoadFailed(pluginManager, response.getFileName(),
                errorType, errorMsg);
    }

    @Override
    public void onDownloadProgress(DownloadResponse response, int progress) {
    }

    @Override
    public void onDownloadSpeed(DownloadResponse response, long speedByte) {
    }

    @Override
    public void onDownloadCancelled(DownloadResponse response) {
    }

    @Override
    public void onDownloadRemoved(DownloadResponse response) {
    }
}
