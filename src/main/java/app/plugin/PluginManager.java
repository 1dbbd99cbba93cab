/*
 * Loads the SDK's plugins in rounds. load() reads the plugin config list saved on disk, builds a
 * download dispatcher, finds the device ABI and asks a remote configuration service for that ABI's
 * config, retrying on failure. The response goes to processPluginConfigs; if it is empty, invalid
 * or failed, a per-ABI asset file is used instead. processPluginConfigs marks each plugin 0
 * (pending) or 1 (installed) in pluginStatus, deletes unlisted dex and so files, rewrites the
 * saved config, queues downloads and starts PluginLoader for pending configs whose files are
 * already present. The static load callbacks set status 1 or 2 and, once no plugin is still 0,
 * move status to COMPLETED or FAILED and notify loadListeners; injectClassPath adds dex and native
 * directories to the class loader by reflection.
 */
package app.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.downloader.core.DownloadConfig;
import com.bytedance.downloader.core.DownloadDispatcher;
import com.bytedance.downloader.core.DownloadRequest;
import com.volcengine.androidcloud.common.api.ISDKMonitor;
import com.volcengine.androidcloud.common.log.AcLog;
import com.volcengine.cloudphone.CloudManager;
import com.volcengine.common.CommonUtils;
import com.volcengine.common.SDKContext;
import com.volcengine.common.configuration.ConfigStatus;
import com.volcengine.common.configuration.ConfigurationPlatform;
import com.volcengine.common.configuration.PluginConfig;
import com.volcengine.common.innerapi.plugin.PlugManager;

import app.monitor.MonitorHelper;
import app.context.AppContextHolder;
import app.util.DeviceAbi;
import app.util.ReflectUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public class PluginManager implements PlugManager {

    /**
     * Static, and reset by every load() call; every duration reported by this class, including
     * from the static callbacks, is measured from it.
     */
    public static long startTime;

    //整体config数据流程是 INIT -> LOADING -> COMPLETED/FAILED
    public final AtomicReference<ConfigStatus> status = new AtomicReference<>();

    /**
     * Fixed in the constructor; loadClass resolves classes through it and injectClassPath rewrites
     * its path list, so both work on the same loader.
     */
    public final ClassLoader pluginClassLoader;

    /**
     * Created anew by every load() call, so processPluginConfigs and loadAssetConfig need load()
     * to have run first or the dispatcher is still null.
     */
    public DownloadDispatcher downloadDispatcher;

    /**
     * All three directory paths end in a separator, which is why file names are appended directly,
     * as in dexDir + name.
     */
    public final String dexDir;
    public final String soDir;
    public final String pluginDir;
    /**
     * Diagnostic values attached to every monitor report; keys are only added or overwritten,
     * never cleared, so values from earlier rounds remain.
     */
    public final Map<String, Object> reportParams = new ConcurrentHashMap<>();

    /**
     * Maps plugin_name to 0 (pending), 1 (installed or loaded) or 2 (failed); rebuilt at the start
     * of each processPluginConfigs call, and the callbacks decide round completion from its
     * values.
     */
    public final Map<String, Integer> pluginStatus = new ConcurrentHashMap<>();

    /**
     * Read only when load() builds its request, where it picks which product and secret key pair
     * is sent, so changing it affects the next round.
     */
    public volatile boolean boeEnv = false;

    /**
     * Number of extra requests after a failed one: with 3, up to four requests are sent. maxRetry
     * - retry is reported as the number of retries used.
     */
    public int maxRetry = 3;

    /**
     * Configs saved on disk by an earlier round; processPluginConfigs keeps only those whose files
     * all exist and that are pending again this round.
     */
    public List<PluginConfig> localConfigs = new ArrayList<>();
    /**
     * The configs of the current round that were not already installed; onPluginLoadSucceeded
     * saves them to disk once the round completes.
     */
    public List<PluginConfig> pendingConfigs = new ArrayList<>();

    //用来标识当前so架构类型
    public String abi = "arm64-v8a";

    /**
     * Asset fallback files, one for each ABI DeviceAbi can detect; loadAssetConfig looks them up by
     * the detected abi.
     */
    public final Map<String, String> abiConfigFiles = new HashMap<>();

    /**
     * Every listener gets onLoadSuccess or onLoadFailed at each round end; listeners are never
     * removed.
     */
    public final List<ILoadResultListener> loadListeners = new ArrayList<>();

    /**
     * Holder idiom: INSTANCE is built on first access to this class, so AppContextHolder must hold
     * a context by then.
     */
    public static class SingletonHolder {
        public static final PluginManager INSTANCE = new PluginManager();
    }

    /**
     * Registers the per-ABI asset names, builds the three directories under the app's files
     * directory, creates them and picks the class loader.
     */
    public PluginManager() {
        status.set(ConfigStatus.STATUS_INIT);

        abiConfigFiles.put("arm64-v8a", "config_arm64_v8a.json");
        abiConfigFiles.put("armeabi-v7a", "config_armeabi_v7a.json");
        abiConfigFiles.put("x86", "config_x86.json");
        abiConfigFiles.put("x86_64", "config_x86_64.json");

        // AppContextHolder must already hold a context, since the constructor reads its files
        // directory.
        Context context = AppContextHolder.getContext();
        dexDir = context.getFilesDir().getAbsolutePath() + File.separator + "vedex" + File.separator;
        soDir = context.getFilesDir().getAbsolutePath() + File.separator + "veso" + File.separator;
        pluginDir = context.getFilesDir().getAbsolutePath() + File.separator + "veplugin" + File.separator;
        FileHelper.createDir(dexDir);
        FileHelper.createDir(soDir);
        FileHelper.createDir(pluginDir);

        // With the plugin class loader, the app's loader is its parent; otherwise plugin classes
        // must come from the app's own loader.
        if (CommonUtils.isUsePluginClassLoader()) {
            pluginClassLoader = new PluginClassLoader(pluginDir, dexDir, soDir, context.getClassLoader());
            AcLog.d("PluginManager#", "use PluginClassLoader");
        } else {
            pluginClassLoader = AppContextHolder.getContext().getClassLoader();
            AcLog.d("PluginManager#", "use appClassLoader");
        }
    }

    @Override
    public void load(Context context) {
        // Only a round that is in progress blocks a new one; a COMPLETED or FAILED round can be
        // started again.
        Objects.requireNonNull(context, "context is null");
        if (status.get() == ConfigStatus.STATUS_LOADING) {
            AcLog.w("VE_PLUGIN", "PluginManager#plugin is loading");
            return;
        }
        status.set(ConfigStatus.STATUS_LOADING);

        //load local plugin configuration
        {
            // The saved config is read first so processPluginConfigs can reuse plugins whose files
            // are still on disk.
            final String localConfigPath = pluginDir + "ve_plugin_config.json";
            long localStartTime = System.currentTimeMillis();
            List<PluginConfig> localConfigs = new ArrayList<>();
            try {
                if (FileHelper.exists(localConfigPath)) {
                    String localConfigStr = FileIoUtils.readFileToString(localConfigPath);
                    // LocalPluginConfigType gives the JSON converter the target list type; a
                    // missing file leaves the list empty.
                    localConfigs = (List<PluginConfig>) SDKContext.getInstance().getJsonConverter().fromJson(localConfigStr, new LocalPluginConfigType(this));
                } else {
                    reportParams.put("load_local_plugin_config_failed_reason", "plugin config file does exist");
                }
            } catch (Throwable e) {
                // An unreadable or unparsable saved config is deleted, so the next round starts
                // with an empty local list instead of failing again.
                FileHelper.delete(FileHelper.getFile(localConfigPath));
                reportParams.put("load_local_plugin_config_failed_reason", e.getMessage());
            }
            long localConfigDuration = System.currentTimeMillis() - localStartTime;
            reportParams.put("load_plugin_config_cost", localConfigDuration);
            // Replaces the previous list only after reading, so a failure still leaves an empty
            // list rather than the last round's.
            this.localConfigs = localConfigs;
        }

        //DownloadConfig是下载模块的配置参数
        DownloadConfig downloadConfig = new DownloadConfig.Builder()
                .maxTask(5) //最大任务数
                .maxChunk(Runtime.getRuntime().availableProcessors())
                .retryCount(3) //下载失败的重试次数
                .disappearWhenTaskIsDone(true) // 下载任务完成后，将下载任务从列表中移除
                .overwriteExistTask(true) // 是否覆盖相同任务
                .supportBreakpointResume(true) // 是否支持断点续传
                .supportFileVerification(true) // 是否支持文件校验
                .logger(false) // 是否开启下载日志
                .cacheDirectory(SDKContext.getInstance().getApplication().getExternalCacheDir()) // 下载缓存文件的所在目录
                .build();

        //下载模块的下载回调
        downloadDispatcher = new DownloadDispatcher(downloadConfig, new PluginDownloadCallback(this));

        // Reset before the request so the pull duration and all later plugin timings count from
        // this point.
        startTime = System.currentTimeMillis();
        reportParams.put("PLUGIN_ON_LOAD_START_TIME", startTime);

        // 架构类型只检测一次，之后使用缓存值
        String detectedAbi = DeviceAbi.cachedAbi;
        // Detection runs once per process; later rounds reuse DeviceAbi.cachedAbi.
        if (detectedAbi == null) {
            detectedAbi = DeviceAbi.detectAbi();
            DeviceAbi.cachedAbi = detectedAbi;
        }
        abi = detectedAbi;
        reportParams.put("abi", abi);
        List<ConfigurationPlatform.CollectInfo> collectInfoList = new ArrayList<>();
        collectInfoList.add(new ConfigurationPlatform.CollectInfo("sdk_version", SDKContext.getSdkVersion()));

        List<String> featureKeyList = new ArrayList<>();
        // The key is the ABI prefix plus "." and the plugin config version; for a version of 5 on
        // arm64-v8a it is veGame.Plugin.Arm64-v8a.Config.5.
        String configVersion = "." + SDKContext.getPluginConfigVersion();
        switch (abi) {
            case "arm64-v8a":
                featureKeyList.add("veGame.Plugin.Arm64-v8a.Config" + configVersion);
                break;
            case "armeabi-v7a":
                featureKeyList.add("veGame.Plugin.Armeabi-v7a.Config" + configVersion);
                break;
            case "x86":
                featureKeyList.add("veGame.Plugin.X86.Config" + configVersion);
                break;
            case "x86_64":
                featureKeyList.add("veGame.Plugin.X86_64.Config" + configVersion);
                break;
            // An ABI not listed here gives an empty feature key list; the request is still sent.
            default:
                break;
        }

        // Copies of the lists are given to the request so later changes to the local lists do not
        // reach it.
        ConfigurationPlatform.RequestParams requestParams = new ConfigurationPlatform.RequestParams();
        requestParams.mBoeEnv = this.boeEnv;
        requestParams.mFeatureKeyList = new ArrayList<>(featureKeyList);
        requestParams.mCollectInfoList = new ArrayList<>(collectInfoList);
        requestParams.mProductId = "YOUR_PRODUCT_ID";
        if (this.boeEnv) {
            requestParams.mProductKey = "YOUR_BOE_PRODUCT_KEY";
            requestParams.mSecretKey = "YOUR_BOE_SECRET_KEY";
        } else {
            requestParams.mProductKey = "YOUR_PRODUCT_KEY";
            requestParams.mSecretKey = "YOUR_SECRET_KEY";
        }
        reportParams.put("startPullPluginConfiguration", System.currentTimeMillis());
        // The answer arrives in handleConfigResponse; the current round continues from there.
        pullPluginConfig(requestParams, maxRetry);
    }

    /**
     * Sends the request asynchronously; the callback carries retry so each failure can resend with
     * one fewer retry left.
     */
    public final void pullPluginConfig(final ConfigurationPlatform.RequestParams requestParams, final int retry) {
        ConfigurationPlatform.requestAuthToken(requestParams, (statusCode, configJsonStr) -> handleConfigResponse(retry, requestParams, statusCode, configJsonStr));
    }

    /**
     * Status 0 means success. A success that yields no usable config, or a failure with no retries
     * left, falls back to loadAssetConfig, so every path ends in processPluginConfigs.
     */
    private void handleConfigResponse(int retry, ConfigurationPlatform.RequestParams requestParams, int statusCode, String configJsonStr) {
        //拉取配置请求地址的返回值JSON
        if (statusCode == 0) {
            // Example: success on the third request, with maxRetry 3, comes with retry 1, so 2
            // retries are reported.
            MonitorHelper.reportPullPluginConfiguration(0, System.currentTimeMillis() - startTime, maxRetry - retry, statusCode, "", reportParams);

            //configJSONArray
            if ("[{}]".equals(configJsonStr) || "[]".equals(configJsonStr)) {
                loadAssetConfig();
                return;
            }

            List<PluginConfig> configs = (List<PluginConfig>) SDKContext.getInstance().getJsonConverter().fromJson(configJsonStr, new RemotePluginConfigType(this));
            if (configs != null && !configs.isEmpty()) {
                Iterator<PluginConfig> iterator = configs.iterator();
                while (iterator.hasNext()) {
                    PluginConfig pluginConfig = iterator.next();
                    // An entry is dropped if checkValidity fails or if any of its names would
                    // resolve outside its directory.
                    if (!pluginConfig.checkValidity() || !isPluginPathsInDirs(pluginConfig)) {
                        iterator.remove();
                    }
                }
            }
            // If every entry was dropped, or parsing gave null, the asset config is used instead.
            if (configs == null || configs.isEmpty()) {
                loadAssetConfig();
                return;
            }

            processPluginConfigs(configs);
        } else {
            // Retries resend the same request params; each attempt runs this handler again with
            // retry one lower.
            if (retry > 0) {
                pullPluginConfig(requestParams, retry - 1);
                return;
            }
            // Only the final failure is recorded and reported, with the elapsed time, status code
            // and raw response.
            reportParams.put("pull_config_failed", "at: " + (System.currentTimeMillis() - startTime) + ", statusCode: " + statusCode + ", response: " + configJsonStr);
            AcLog.w("PluginManager#", reportParams.toString());
            MonitorHelper.reportPullPluginConfiguration(-1, System.currentTimeMillis() - startTime, maxRetry - retry, statusCode, configJsonStr, reportParams);
            loadAssetConfig();
        }
    }

    /**
     * plugin_name must lie inside pluginDir, each dex_list name inside dexDir and each so_list
     * name inside soDir; a null list or null name passes.
     */
    private boolean isPluginPathsInDirs(PluginConfig config) {
        if (!isInDir(pluginDir, config.plugin_name)) {
            return false;
        }
        if (config.dex_list != null) {
            for (String name : config.dex_list) {
                if (!isInDir(dexDir, name)) {
                    return false;
                }
            }
        }
        if (config.so_list != null) {
            for (String name : config.so_list) {
                if (!isInDir(soDir, name)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Resolves both paths canonically, so ".." parts and symlinks are followed before the check.
     * With base /files/vedex, "a.dex" passes but "../veso/b.so" resolves to /files/veso/b.so and
     * fails.
     */
    private static boolean isInDir(String baseDir, String name) {
        if (name == null) {
            return true;
        }
        try {
            File base = new File(baseDir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            // The separator is added so a sibling such as /files/vedex2/x does not count as inside
            // /files/vedex, and a name that resolves to the base itself, like ".", is rejected.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the directory.
            return false;
        }
    }

    /**
     * Reads the asset named for the current abi and runs the same processing as a remote config.
     * Unlike the remote path, no validity or directory checks are applied.
     */
    public final void loadAssetConfig() {
        //如果远程获取为空，则读本地assets配置
        String configStr = CommonUtils.readAssets2String(abiConfigFiles.get(abi));
        List<PluginConfig> configs = (List<PluginConfig>) SDKContext.getInstance().getJsonConverter().fromJson(configStr, new RemotePluginConfigType(this));
        // A missing or unreadable asset gives no plugins.
        processPluginConfigs(configs != null ? configs : new ArrayList<>());

    }

    /**
     * Splits configs into installed and to-fetch, prunes files and the saved list, and starts
     * downloads and loads. Entries from downloadList that are still in pendingConfigs after the
     * pruning below are downloaded; the rest of pendingConfigs are loaded directly.
     */
    public final void processPluginConfigs(final List<PluginConfig> configs) {
        final List<PluginConfig> downloadList = new ArrayList<>();
        pluginStatus.clear();
        for (int j = 0; j < configs.size(); j++) {
            PluginConfig config = configs.get(j);
            // Installed plugins get status 1 now and take no further part in this round.
            if (config.checkHasInstalled(null)) {
                pluginStatus.put(config.plugin_name, 1);
            } else {
                pluginStatus.put(config.plugin_name, 0);
                downloadList.add(config);
            }
        }
        // With every plugin installed, the round completes at once: no files are pruned, the saved
        // config is not rewritten and no loader runs.
        if (downloadList.isEmpty()) {
            AcLog.d("PluginManager#", "processPluginConfig: downloadList is empty");
            notifyLoadComplete();
            return;
        }
        // A copy, because downloadList shrinks below while pendingConfigs must keep every pending
        // config.
        pendingConfigs = new ArrayList<>(downloadList);

        // Builds the list of all files now in the dex and so directories for the cleanup that
        // follows.
        final List<File> allLocalFiles = new ArrayList<>();
        final File dexFile = new File(dexDir);
        if (FileHelper.isDirectory(dexFile) && dexFile.listFiles() != null) {
            allLocalFiles.addAll(Arrays.asList(dexFile.listFiles()));
        }
        File soFile = new File(soDir);
        if (FileHelper.isDirectory(soFile) && soFile.listFiles() != null) {
            allLocalFiles.addAll(Arrays.asList(soFile.listFiles()));
        }

        // Only names from configs still to fetch are collected, so a file is kept only if a
        // pending config lists it. For example, with pending dex_list [a.dex], a stray b.dex in
        // dexDir is deleted.
        final List<String> configName = new ArrayList<>();
        for (int j = 0; j < downloadList.size(); j++) {
            final PluginConfig config = downloadList.get(j);
            configName.addAll(config.dex_list);
            configName.addAll(config.so_list);
        }
        for (File testFile : allLocalFiles) {
            boolean exist = false;
            for (String name : configName) {
                if (TextUtils.equals(testFile.getName(), name)) {
                    exist = true;
                }
            }
            if (!exist) {
                AcLog.d("VE_PLUGIN", "delete: " + testFile);
                FileHelper.delete(testFile);
            }
        }
        {
            // Drops a saved config if any of its dex or so files is missing.
            for (final Iterator<PluginConfig> it = localConfigs.iterator(); it.hasNext(); ) {
                final PluginConfig config = it.next();
                boolean needRmv = false;
                if (config.dex_list != null) {
                    for (String dexFileName : config.dex_list) {
                        if (!FileHelper.exists(dexDir + dexFileName)) {
                            it.remove();
                            needRmv = true;
                            break;
                        }
                    }
                    // Skips the so check once the entry is removed; calling it.remove() a second
                    // time for the same element would throw IllegalStateException.
                    if (needRmv) {
                        continue;
                    }
                }
                if (config.so_list != null) {
                    for (String soFileName : config.so_list) {
                        if (!FileHelper.exists(soDir + soFileName)) {
                            it.remove();
                            break;
                        }
                    }
                }
            }
        }
        {
            // Saved configs that are pending again and have all their files need no download. For
            // example, with pending [A, B] and A saved with its files present, A leaves
            // downloadList, only B is downloaded, and A is loaded below. contains and remove
            // compare with PluginConfig.equals.
            for (final Iterator<PluginConfig> it = localConfigs.iterator(); it.hasNext(); ) {
                final PluginConfig config = it.next();
                if (!pendingConfigs.contains(config)) {
                    it.remove();
                } else {
                    downloadList.remove(config);
                }
            }
        }

        // 更新本地配置
        {
            // Writes the pruned local list, overwriting the old file, so an interrupted round
            // still leaves an accurate record of files on disk.
            final String localConfigPath = pluginDir + "ve_plugin_config.json";
            final String configStr = SDKContext.getInstance().getJsonConverter().toJson(localConfigs);
            File f = FileHelper.getFile(localConfigPath);
            FileIoUtils.writeStringToFile(f, configStr, false);
        }

        if (!downloadList.isEmpty()) {
            for (int j = 0; j < downloadList.size(); j++) {
                //downloadlist 数据
                final PluginConfig downloadConfig = downloadList.get(j);
                final String downloadUrl = downloadConfig.download_url;
                final String pluginName = downloadConfig.plugin_name;
                final String savePath = this.pluginDir;
                final String md5 = downloadConfig.md5;
                // Each download is saved into pluginDir under plugin_name and checked against md5.
                // A task the dispatcher already holds is resumed instead of added, so a repeated
                // round does not queue it twice.
                DownloadRequest request = new DownloadRequest.Builder()
                        .url(downloadUrl)
                        .md5(md5)
                        .fileName(pluginName)
                        .savePath(savePath)
                        .build();

                // 判断是否已添加过
                if (downloadDispatcher.existTask(request)) {
                    // 如果任务已经添加到下载队列，则直接恢复下载队列
                    downloadDispatcher.resumeTask(request);
                } else {
                    // 第一次，添加下载任务
                    downloadDispatcher.addTask(request);
                }
            }
        }

        // Only pending configs whose files were found locally are loaded here; each loader reports
        // back through the static callbacks below.
        for (final PluginConfig config : pendingConfigs) {
            if (!downloadList.contains(config)) {
                PluginLoader pluginLoader = new PluginLoader();
                pluginLoader.load(config, new IPluginLoadListener() {
                    @Override
                    public void onLoadPluginSuccess(String pluginName) {
                        onPluginLoadSucceeded(PluginManager.this, pluginName);
                    }

                    @Override
                    public void onLoadPluginFailed(String pluginName, int errorCode, String errorMsg) {
                        onPluginLoadFailed(PluginManager.this, pluginName, errorCode, errorMsg);
                    }
                });
            }
        }
    }

    /**
     * Marks the round COMPLETED, reports overall success and tells every listener.
     */
    public final void notifyLoadComplete() {
        status.set(ConfigStatus.STATUS_COMPLETED);
        MonitorHelper.reportLoadPluginOverallResult(0, System.currentTimeMillis() - startTime, "", reportParams);
        for (final ILoadResultListener listener : loadListeners) {
            listener.onLoadSuccess();
        }
    }

    /**
     * Static and given the manager explicitly, so the anonymous listener in processPluginConfigs
     * can call it.
     */
    public static void onPluginLoadSucceeded(PluginManager manager, String pluginName) {
        manager.setPluginStatus(pluginName, 1);
        // The round is complete only when no plugin is still 0 or failed with 2. Once none is 0
        // but one has failed, the round ends as failed.
        boolean isComplete = true;
        for (Integer value : manager.pluginStatus.values()) {
            if (value == 0 || value == 2) {
                isComplete = false;
                break;
            }
        }
        // After completion, the full pending list is saved, so the next load() reads this round's
        // configs as its local list.
        if (isComplete) {
            manager.notifyLoadComplete();
            // 更新本地配置
            {
                final String localConfigPath = manager.pluginDir + "ve_plugin_config.json";
                final String configStr = SDKContext.getInstance().getJsonConverter().toJson(manager.pendingConfigs);
                File f = FileHelper.getFile(localConfigPath);
                FileIoUtils.writeStringToFile(f, configStr, false);
            }
        } else if (!manager.pluginStatus.containsValue(0)) {
            manager.status.set(ConfigStatus.STATUS_FAILED);
            for (final ILoadResultListener listener : manager.loadListeners) {
                listener.onLoadFailed(-1, "a plugin of this round failed to load");
            }
        }
        // Each plugin's own success is logged and reported whether or not it ended the round.
        AcLog.d("VE_STATISTICS", "PluginManager#succeeded to load " + pluginName + " at: " + (System.currentTimeMillis() - startTime));
        MonitorHelper.reportLoadPlugin(pluginName, 0, System.currentTimeMillis() - startTime, "", manager.reportParams);
    }

    /**
     * Marks the plugin 2 and reports both the plugin failure and an overall failure with the same
     * message.
     */
    public static void onPluginLoadFailed(PluginManager manager, String pluginName, int errorCode, final String errorMsg) {
        final String finalMsg = "failed to load " + pluginName + ", errorCode: " + errorCode + ", errorMsg: " + errorMsg;
        AcLog.e("VE_STATISTICS", "PluginManager#" + finalMsg + " at: " + (System.currentTimeMillis() - startTime));
        manager.setPluginStatus(pluginName, 2);
        MonitorHelper.reportLoadPlugin(pluginName, -1, System.currentTimeMillis() - startTime, finalMsg, manager.reportParams);
        MonitorHelper.reportLoadPluginOverallResult(-1, System.currentTimeMillis() - startTime, finalMsg, manager.reportParams);
        // FAILED is set and listeners are told once no plugin is still 0, so the round reports
        // once. The overall failure report above is sent on every failure.
        if (!manager.pluginStatus.containsValue(0)) {
            manager.status.set(ConfigStatus.STATUS_FAILED);
            for (final ILoadResultListener listener : manager.loadListeners) {
                listener.onLoadFailed(errorCode, finalMsg);
            }
        }
    }

    /**
     * Names not already in pluginStatus are ignored, so a callback for a plugin outside the
     * current round cannot add an entry or affect completion.
     */
    public final void setPluginStatus(String pluginName, int status) {
        AcLog.d("PluginManager#", "setPluginStatus pluginName: " + pluginName + ", status: " + status);
        if (!pluginStatus.containsKey(pluginName)) {
            return;
        }
        pluginStatus.put(pluginName, status);
    }

    /**
     * If the current round has already completed, the listener is told at once and is still
     * registered for later rounds.
     */
    @Override
    public void addLoadResultListener(ILoadResultListener listener) {
        if (status.get() == ConfigStatus.STATUS_COMPLETED) {
            listener.onLoadSuccess();
        }
        loadListeners.add(listener);
    }

    @Override
    public <T> T loadClass(Class inf) {
        return loadClass(inf, "");
    }

    @Override
    public <T> T loadClass(Class inf, String className) {
        try {
            Class<?> loadClass = null;
            if (inf == CloudManager.class) {
                loadClass = Class.forName("com.volcengine.cloudphone.pluginimpl.CloudManagerImpl", true, pluginClassLoader);
            } else if (inf == ISDKMonitor.class) {
                loadClass = Class.forName(className, true, pluginClassLoader);
            }
            return (T) loadClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        AcLog.d("PluginManager#", "loadClass ：" + className + "false");
        return null;
    }

    /**
     * Synchronized so two injections cannot interleave their reflective writes to pathList. pluginName is
     * used only in the log line.
     */
    public synchronized void injectClassPath(String pluginName, List<File> dexFiles) {
        // The directories come from the singleton and the class loader from this object; they
        // match when called on the singleton. Every error is rethrown unchanged through
        // sneakyThrow.
        try {
            PluginManager manager = SingletonHolder.INSTANCE;
            // The native library search path is always the single soDir, so that branch runs on
            // every call.
            List<File> path = Collections.singletonList(new File(manager.soDir));
            ClassLoader classLoader = this.pluginClassLoader;
            File optimizedDirectory = new File(manager.dexDir);

            // API 26 and up: dex files go through makePathElements(List, File, List), and the
            // result is passed to ReflectUtils.setArrayField for dexElements.
            if (Build.VERSION.SDK_INT >= 26) {
                Object pathList = ReflectUtils.findField(classLoader, "pathList").get(classLoader);

                // 加载dex文件
                if (!dexFiles.isEmpty()) {
                    final ArrayList<IOException> suppressedExceptions = new ArrayList<>();
                    ArrayList dexList = new ArrayList(dexFiles);
                    final Method dexMethod = ReflectUtils.findMethod(pathList, "makePathElements", new Class[]{List.class, File.class, List.class});
                    Object[] dexElements = (Object[]) dexMethod.invoke(pathList, dexList, optimizedDirectory, suppressedExceptions);
                    ReflectUtils.setArrayField(pathList, "dexElements", dexElements);
                    // New suppressed exceptions are stored ahead of any the path list already
                    // held. For example, 2 new and 1 old give an array of length 3: new0, new1,
                    // old0. An IOException caused by the first new one is then thrown.
                    if (suppressedExceptions.size() > 0) {
                        for (IOException e : suppressedExceptions) {

                        }

                        Field suppressedExceptionsField = ReflectUtils.findField(pathList, "dexElementsSuppressedExceptions");
                        IOException[] dexElementsSuppressedExceptions = (IOException[]) suppressedExceptionsField.get(pathList);
                        if (dexElementsSuppressedExceptions == null) {
                            dexElementsSuppressedExceptions = suppressedExceptions.toArray(new IOException[suppressedExceptions.size()]);
                        } else {
                            IOException[] combined = new IOException[suppressedExceptions.size() + dexElementsSuppressedExceptions.length];
                            suppressedExceptions.toArray(combined);
                            System.arraycopy(dexElementsSuppressedExceptions, 0, combined, suppressedExceptions.size(), dexElementsSuppressedExceptions.length);
                            dexElementsSuppressedExceptions = combined;
                        }
                        suppressedExceptionsField.set(pathList, dexElementsSuppressedExceptions);
                        IOException suppressedException = new IOException("I/O exception during makeDexElement");
                        suppressedException.initCause(suppressedExceptions.get(0));
                        throw suppressedException;
                    }
                }

                //加载so文件
                if (!path.isEmpty()) {
                    ArrayList soList = new ArrayList(path);
                    // The single-argument makePathElements builds native path elements from the
                    // directory list for nativeLibraryPathElements.
                    final Method soMethod = ReflectUtils.findMethod(pathList, "makePathElements", new Class[]{List.class});
                    Object[] soElements = (Object[]) soMethod.invoke(pathList, soList);
                    ReflectUtils.setArrayField(pathList, "nativeLibraryPathElements", soElements);
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                Object pathList = ReflectUtils.findField(classLoader, "pathList").get(classLoader);

                // 加载dex文件
                if (!dexFiles.isEmpty()) {
                    final ArrayList<IOException> suppressedExceptions = new ArrayList<>();
                    final ArrayList dexList = new ArrayList(dexFiles);
                    ReflectUtils.setArrayField(pathList, "dexElements", ReflectUtils.DexPathElementMaker.makePathElements(pathList, dexList, optimizedDirectory, suppressedExceptions));
                    if (suppressedExceptions.size() > 0) {
                        for (IOException e : suppressedExceptions) {

                        }

                        Field suppressedExceptionsField = ReflectUtils.findField(pathList, "dexElementsSuppressedExceptions");
                        IOException[] dexElementsSuppressedExceptions = (IOException[]) suppressedExceptionsField.get(pathList);
                        if (dexElementsSuppressedExceptions == null) {
                            dexElementsSuppressedExceptions = suppressedExceptions.toArray(new IOException[suppressedExceptions.size()]);
                        } else {
                            IOException[] combined = new IOException[suppressedExceptions.size() + dexElementsSuppressedExceptions.length];
                            suppressedExceptions.toArray(combined);
                            System.arraycopy(dexElementsSuppressedExceptions, 0, combined, suppressedExceptions.size(), dexElementsSuppressedExceptions.length);
                            dexElementsSuppressedExceptions = combined;
                        }

                        suppressedExceptionsField.set(pathList, dexElementsSuppressedExceptions);
                        IOException suppressedException = new IOException("I/O exception during makeDexElement");
                        suppressedException.initCause(suppressedExceptions.get(0));
                        throw suppressedException;
                    }
                }

                //加载so文件
                if (!path.isEmpty()) {
                    final ArrayList<IOException> suppressedExceptions = new ArrayList<>();
                    final ArrayList soList = new ArrayList(path);
                    // Native elements are built with the dex optimized directory too, and their
                    // errors are merged into the dex suppressed exception field.
                    ReflectUtils.setArrayField(pathList, "nativeLibraryPathElements", ReflectUtils.DexPathElementMaker.makePathElements(pathList, soList, optimizedDirectory, suppressedExceptions));
                    if (suppressedExceptions.size() > 0) {
                        for (IOException e : suppressedExceptions) {

                        }

                        Field suppressedExceptionsField = ReflectUtils.findField(pathList, "dexElementsSuppressedExceptions");
                        IOException[] dexElementsSuppressedExceptions = (IOException[]) suppressedExceptionsField.get(pathList);
                        if (dexElementsSuppressedExceptions == null) {
                            dexElementsSuppressedExceptions = suppressedExceptions.toArray(new IOException[suppressedExceptions.size()]);
                        } else {
                            IOException[] combined = new IOException[suppressedExceptions.size() + dexElementsSuppressedExceptions.length];
                            suppressedExceptions.toArray(combined);
                            System.arraycopy(dexElementsSuppressedExceptions, 0, combined, suppressedExceptions.size(), dexElementsSuppressedExceptions.length);
                            dexElementsSuppressedExceptions = combined;
                        }

                        suppressedExceptionsField.set(pathList, dexElementsSuppressedExceptions);
                        IOException suppressedException = new IOException("I/O exception during makeDexElement");
                        suppressedException.initCause(suppressedExceptions.get(0));
                        throw suppressedException;
                    }
                }
            } else {
                // Versions below API 19 are rejected outright with a Throwable, which the catch
                // below rethrows.
                if (Build.VERSION.SDK_INT < 19) {
                    throw new Throwable("unsuppport android version: " + Build.VERSION.SDK_INT);
                }

                //这里做dex加载
                if (!dexFiles.isEmpty()) {
                    // API 19 to 22: dex elements come from makeDexElements, which takes ArrayList
                    // parameters instead of List.
                    Object pathList = ReflectUtils.findField(classLoader, "pathList").get(classLoader);
                    // 适配19-22
                    final ArrayList<IOException> suppressedExceptions = new ArrayList<>();
                    final ArrayList dexList = new ArrayList(dexFiles);
                    final Method dexMethod = ReflectUtils.findMethod(pathList, "makeDexElements", new Class[]{ArrayList.class, File.class, ArrayList.class});
                    Object[] dexElements = (Object[]) dexMethod.invoke(pathList, dexList, optimizedDirectory, suppressedExceptions);
                    ReflectUtils.setArrayField(pathList, "dexElements", dexElements);
                    if (suppressedExceptions.size() > 0) {
                        for (IOException e : suppressedExceptions) {

                        }

                        Field suppressedExceptionsField = ReflectUtils.findField(pathList, "dexElementsSuppressedExceptions");
                        IOException[] dexElementsSuppressedExceptions = (IOException[]) suppressedExceptionsField.get(pathList);
                        if (dexElementsSuppressedExceptions == null) {
                            dexElementsSuppressedExceptions = suppressedExceptions.toArray(new IOException[suppressedExceptions.size()]);
                        } else {
                            IOException[] combined = new IOException[suppressedExceptions.size() + dexElementsSuppressedExceptions.length];
                            suppressedExceptions.toArray(combined);
                            System.arraycopy(dexElementsSuppressedExceptions, 0, combined, suppressedExceptions.size(), dexElementsSuppressedExceptions.length);
                            dexElementsSuppressedExceptions = combined;
                        }

                        suppressedExceptionsField.set(pathList, dexElementsSuppressedExceptions);
                        IOException suppressedException = new IOException("I/O exception during makeDexElement");
                        suppressedException.initCause(suppressedExceptions.get(0));
                        throw suppressedException;
                    }
                }

                //这里做so加载
                if (!path.isEmpty()) {
                    if (classLoader != null && path.size() != 0) {
                        Object pathList = ReflectUtils.findField(classLoader, "pathList").get(classLoader);
                        // On these versions, native directories are set as a plain array on
                        // nativeLibraryDirectories instead of path elements.
                        ReflectUtils.setArrayField(pathList, "nativeLibraryDirectories", path.toArray());
                    }
                }
            }

            AcLog.d("PluginManager#", "installData" + pluginName);

        } catch (Throwable e) {
            // Rethrows the original Throwable, checked ones included, without wrapping or
            // declaring it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void setBoeEnv(boolean boeEnv) {
        this.boeEnv = boeEnv;
    }

    // 原样抛出 Throwable，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
