/*
 * ContentProvider that starts the SDK when Android creates the app's providers. onCreate sets up
 * SDKContext, reports an init event and asks the PlugManager to load plugins. The load listener
 * drives a three-value status: on success it fetches CloudManager from the plugins and hands it to
 * VePhoneEngine, and on failure it records the code and message. One pending InitListener, set
 * through setInitListener, receives the outcome. retryInit reloads only after a failure. Its
 * content operations return null or zero without touching any data.
 */
package com.volcengine.phone;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.volcengine.androidcloud.common.log.AcLog;
import com.volcengine.cloudphone.CloudManager;
import com.volcengine.cloudphone.apiservice.outinterface.InitListener;
import com.volcengine.common.CommonUtils;
import com.volcengine.common.SDKContext;
import com.volcengine.common.innerapi.plugin.PlugManager;
import com.volcengine.common.sdkmonitor.BaseMonitorConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PhoneInitProvider extends ContentProvider {
    // not initial
    public static final int INIT_STATUS_NOT_INITIALIZED = 0;
    // has successfully initial
    public static final int INIT_STATUS_HAS_BEEN_INITIALIZED = 1;
    // failed to initial
    public static final int INIT_STATUS_FAILED_TO_INITIALIZED = 2;

    /**
     * Static handle set in onCreate; getInstance returns null until Android has created the
     * provider.
     */
    private static PhoneInitProvider mProvider;
    private PlugManager mPluginManager;
    /**
     * Gets at most one result and is then cleared. A callback set after success is called by
     * setInitListener itself; one set after a failure waits for a retry.
     */
    private InitListener mHaveNotInitListener;
    private static final String TAG = "InitProvider";
    /**
     * Holds one of the three INIT_STATUS values. It is written by the load callbacks and read by
     * the public methods, so it is atomic.
     */
    private final AtomicInteger mInitializedStatus = new AtomicInteger(INIT_STATUS_NOT_INITIALIZED);

    public static PhoneInitProvider getInstance() {
        return mProvider;
    }

    public PhoneInitProvider() {
    }

    @Override
    public boolean onCreate() {
        // Assigned first so that code reached from the rest of onCreate can already use
        // getInstance.
        mProvider = this;
        // The application context is the Application, whichever context the provider was given.
        // This runs before any other SDKContext use below.
        SDKContext.getInstance().init((Application) getContext().getApplicationContext());
        // Kept in a field for retryInit, which calls load again on the same manager.
        mPluginManager = SDKContext.getInstance().getPlugManager();
        // Both versions are set before any of the monitoring calls below.
        SDKContext.setPluginConfigVersion("003");
        SDKContext.setSdkVersion("1.13.0");
        // Reports event_init with the host ABI before loading begins.
        onInitStarted();
        boolean isBoe = CommonUtils.isBoe();
        AcLog.d(TAG, "onCreate to init: " + isBoe);

        SDKContext.getInstance().getMonitorService().initCommonExtra();
        mPluginManager.setBoeEnv(isBoe);

        // Registered before load so that a result delivered during load still reaches it. The same
        // listener also handles the result of every retryInit.
        mPluginManager.addLoadResultListener(new PlugManager.ILoadResultListener() {
            @Override
            public void onLoadSuccess() {
                AcLog.d(TAG, "Game load success");
                onInitSucceed();
            }

            @Override
            public void onLoadFailed(int code, String errorMsg) {
                AcLog.d(TAG, "load error");
                onInitFailed(code, errorMsg);
                // The status becomes FAILED before the pending listener is told, so a listener
                // that calls retryInit from initFail sees the failed state and is allowed to
                // retry.
                mInitializedStatus.set(INIT_STATUS_FAILED_TO_INITIALIZED);
                if (mHaveNotInitListener != null) {
                    mHaveNotInitListener.initFail(code, errorMsg);
                    mHaveNotInitListener = null;
                }
            }
        });
        // onCreate returns true whatever the load outcome; the result arrives only through the
        // listener.
        mPluginManager.load(getContext());
        return true;
    }

    private void onInitStarted() {
        SDKContext.getInstance()
                .getMonitorService()
                .reportCategory(
                        BaseMonitorConstant.event_init,
                        CommonUtils.createMap(
                                CommonUtils.pair(
                                        BaseMonitorConstant.key_cpuABIType,
                                        SDKContext.getHostAbi()
                                )
                        )
                );

    }

    private void onInitFailed(int code, String error) {
        SDKContext.getInstance()
                .getMonitorService()
                .reportCategory(
                        BaseMonitorConstant.event_initFail,
                        CommonUtils.createMap(
                                CommonUtils.pair(
                                        BaseMonitorConstant.key_code,
                                        code
                                ),
                                CommonUtils.pair(
                                        BaseMonitorConstant.key_error,
                                        error
                                )
                        )
                );
    }

    /**
     * Runs on load success. Monitoring is set up first, then CloudManager is looked up in the
     * loaded plugins. If the class is missing, the success becomes a failure with code -1, which
     * is reported and delivered exactly like a load failure.
     */
    private void onInitSucceed() {
        initMonitor();
        CloudManager cloudManager = SDKContext
                .getInstance()
                .getPlugManager()
                .loadClass(CloudManager.class);
        if (cloudManager == null) {
            onInitFailed(-1, "no CloudManager in the plugins");
            mInitializedStatus.set(INIT_STATUS_FAILED_TO_INITIALIZED);
            if (mHaveNotInitListener != null) {
                mHaveNotInitListener.initFail(-1, "no CloudManager in the plugins");
                mHaveNotInitListener = null;
            }
            return;
        }
        // VePhoneEngine gets the CloudManager before the status says initialized, so a caller that
        // sees INIT_STATUS_HAS_BEEN_INITIALIZED finds the engine already given its CloudManager.
        VePhoneEngine.getInstance().init(cloudManager);
        SDKContext.getInstance()
                .getMonitorService()
                .reportOnlyEvent(BaseMonitorConstant.event_initSuccess);
        mInitializedStatus.set(INIT_STATUS_HAS_BEEN_INITIALIZED);
        synchronized (this) {
            if (mHaveNotInitListener != null) {
                mHaveNotInitListener.initSuccess();
                mHaveNotInitListener = null;
            }
        }
    }

    /**
     * host_aid and both version fields are fixed text; the version matches the one given to
     * SDKContext in onCreate.
     */
    private void initMonitor() {
        Map<String, String> initMap = new HashMap<>();
        initMap.put("device_id", CommonUtils.getDid());
        initMap.put("host_aid", "101");
        initMap.put("sdk_version", "1.13.0");
        initMap.put("sdk_version_name", "1.13.0");
        SDKContext.getInstance().getMonitorService().init(getContext(), "vePhone", initMap);
    }

    /**
     * Returns NOT_INITIALIZED both before the first result and while a retry is running.
     */
    public int getInitStatus() {
        return mInitializedStatus.get();
    }

    /**
     * A later call replaces any pending listener. After success the listener is told at once, so
     * one set while the result is being handled is not missed; after a failure it waits for the
     * result of retryInit.
     */
    public synchronized void setInitListener(InitListener initListener) {
        // On this path initListener is called directly, so it must not be null.
        if (mInitializedStatus.get() == INIT_STATUS_HAS_BEEN_INITIALIZED) {
            initListener.initSuccess();
            return;
        }
        mHaveNotInitListener = initListener;
    }

    /**
     * Only a failed state allows a retry. While a load is still running, or after success, it logs
     * a warning and does nothing. The status is reset to NOT_INITIALIZED before load, so a second
     * retryInit made before the result arrives is refused.
     */
    public void retryInit() {
        AcLog.d(TAG, "provider retry init ");
        if (mInitializedStatus.get() != INIT_STATUS_FAILED_TO_INITIALIZED) {
            AcLog.w(TAG, "warning: retryInit is not available, because current status is: " + mInitializedStatus.get());
            return;
        }
        mInitializedStatus.set(INIT_STATUS_NOT_INITIALIZED);
        mPluginManager.load(getContext());
    }

    /**
     * The provider serves no data: each content operation returns 0 or null.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
