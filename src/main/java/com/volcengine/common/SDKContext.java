/*
 * Keeps one process-wide context object, created eagerly. It stores the Application given to init
 * and owns the SDK's executors, JSON converter and HTTP service from construction on. The monitor
 * service is built lazily on first request, while the plugin manager comes from its own holder.
 * Version strings, the debug flag and the host ABI are static, so they are shared apart from any
 * instance.
 */
package com.volcengine.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.volcengine.common.innerapi.CommonExecutors;
import com.volcengine.common.innerapi.IJsonConverter;
import com.volcengine.common.innerapi.MonitorService;
import com.volcengine.common.innerapi.http.HttpServiceManager;
import com.volcengine.common.innerapi.plugin.PlugManager;

import app.monitor.MonitorServiceImpl;
import app.plugin.PluginManager;
import app.util.DeviceAbi;
import http.HttpServiceImpl;
import json.GsonConverter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the application and hands out the SDK's shared services: the plugin manager, the monitor
 * service, the JSON converter, the HTTP service and the executors.
 */
public class SDKContext {
    private static final SDKContext INSTANCE = new SDKContext();
    private static String pluginConfigVersion;
    private static String sdkVersion;
    private static volatile boolean debug;

    /**
     * Null until init runs; getApplication returns that null, and AcLog then skips starting its
     * file dumper.
     */
    private Application application;
    private int serviceType;
    private MonitorService monitorService;
    /**
     * The converter, HTTP service and executors are final and built with the object, so they exist
     * before init.
     */
    private final IJsonConverter jsonConverter = new GsonConverter();
    private final HttpServiceManager httpService = new HttpServiceImpl();
    /**
     * IO work goes to a cached pool that grows with demand, and CPU work to a fixed pool sized to
     * the processor count, for example eight threads on an eight-core device.
     */
    private final ExecutorService io = Executors.newCachedThreadPool();
    private final ExecutorService cpu = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    private final CommonExecutors executors = new CommonExecutors() {
        @Override
        public void executeIO(Runnable runnable) {
            io.execute(runnable);
        }

        @Override
        public void executedMain(Runnable runnable) {
            // A new Handler per call posts to the main looper, so the runnable runs later on the
            // main thread even when called from it.
            new Handler(Looper.getMainLooper()).post(runnable);
        }

        @Override
        public void executeCpu(Runnable runnable) {
            cpu.execute(runnable);
        }
    };

    public static SDKContext getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * The plugin manager singleton; it needs the application, so it is first asked for after init.
     */
    public PlugManager getPlugManager() {
        return PluginManager.SingletonHolder.INSTANCE;
    }

    /**
     * Synchronized so concurrent first calls share one MonitorServiceImpl.
     */
    public synchronized MonitorService getMonitorService() {
        if (monitorService == null) {
            monitorService = new MonitorServiceImpl();
        }
        return monitorService;
    }

    public IJsonConverter getJsonConverter() {
        return jsonConverter;
    }

    public HttpServiceManager getHttpService() {
        return httpService;
    }

    public CommonExecutors getExecutor() {
        return executors;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public static void setPluginConfigVersion(String version) {
        pluginConfigVersion = version;
    }

    public static String getPluginConfigVersion() {
        return pluginConfigVersion;
    }

    public static void setSdkVersion(String version) {
        sdkVersion = version;
    }

    public static String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Detected once and shared with PluginManager through DeviceAbi.cachedAbi.
     */
    public static String getHostAbi() {
        // Detection runs while the cached value is null, and its result is stored for later calls.
        if (DeviceAbi.cachedAbi == null) {
            DeviceAbi.cachedAbi = DeviceAbi.detectAbi();
        }
        return DeviceAbi.cachedAbi;
    }

    public static void setDEBUG(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDEBUG() {
        return debug;
    }
}
