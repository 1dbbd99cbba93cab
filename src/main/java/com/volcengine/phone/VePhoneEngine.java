/*
 * Exposes one shared cloud-phone engine that forwards playback, input, sensor, audio and
 * service-lookup calls to a CloudManager supplied later through init. Until that manager is set,
 * each forwarding method does nothing or returns a fallback (IDLE, false, an empty string or
 * null), so callers can hold the instance before setup finishes. init stores and initialises the
 * manager with the context from PhoneInitProvider, sets isSuccess, then notifies listeners queued
 * by addCloudCoreManagerListener. start does not test mImpl; it checks PhoneInitProvider's init
 * status and, if initialisation is not done, defers play through an InitListener. The static
 * methods set the SDKContext and AcLog flags and the logger without needing the instance.
 */
package com.volcengine.phone;

import com.volcengine.androidcloud.common.log.AcLog;
import com.volcengine.cloudphone.CloudManager;
import com.volcengine.cloudphone.apiservice.AppGroundSwitchManager;
import com.volcengine.cloudphone.apiservice.AudioService;
import com.volcengine.cloudphone.apiservice.CameraManager;
import com.volcengine.cloudphone.apiservice.ConnectivityService;
import com.volcengine.cloudphone.apiservice.IClipBoardServiceManager;
import com.volcengine.cloudphone.apiservice.ICommonDataChannel;
import com.volcengine.cloudphone.apiservice.IFileChannel;
import com.volcengine.cloudphone.apiservice.IMessageChannel;
import com.volcengine.cloudphone.apiservice.LocationService;
import com.volcengine.cloudphone.apiservice.PodControlService;
import com.volcengine.cloudphone.apiservice.StreamProfileManager;
import com.volcengine.cloudphone.apiservice.outinterface.ICloudCoreManagerStatusListener;
import com.volcengine.cloudphone.apiservice.outinterface.IPlayerListener;
import com.volcengine.cloudphone.apiservice.outinterface.InitListener;
import com.volcengine.cloudphone.gamepad.GamePadService;
import com.volcengine.common.CommonConstraint;
import com.volcengine.common.CommonUtils;
import com.volcengine.common.SDKContext;

import java.util.ArrayList;
import java.util.List;

public class VePhoneEngine {
    /**
     * Status that getStatus reports while no CloudManager has been set.
     */
    public static final int IDLE = 1;
    private final String TAG = "VePhoneEngine";
    /**
     * Holds listeners added before init; its own monitor guards it, and init empties it, so later
     * adds never reach it.
     */
    private final List<ICloudCoreManagerStatusListener> mCloudCoreManagerStatusListeners = new ArrayList<>();
    /**
     * Null until init; the forwarding methods test it and return their fallback while it is unset,
     * while start checks PhoneInitProvider's status instead.
     */
    private CloudManager mImpl;
    /**
     * Volatile so a thread calling addCloudCoreManagerListener sees the write made in init; this
     * class never sets it back to false.
     */
    private volatile boolean isSuccess = false;

    /**
     * Holder idiom: the JVM loads InstanceHolder on the first getInstance call and runs its class
     * initialisation under the JVM's own locking, so exactly one engine is created, lazily.
     */
    private static class InstanceHolder {
        static VePhoneEngine instance = new VePhoneEngine();
    }

    public static VePhoneEngine getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The order matters: mImpl is assigned and initialised before isSuccess turns true, so a
     * listener called directly by addCloudCoreManagerListener finds a ready manager.
     */
    protected void init(CloudManager cloudManager) {
        mImpl = cloudManager;
        mImpl.init(PhoneInitProvider.getInstance().getContext(), "vePhone", "veSdkLog");
        isSuccess = true;
        // Listeners queued before init are notified once here and then dropped. Later ones are
        // called directly by addCloudCoreManagerListener. The queue is taken under its lock and
        // walked as a copy, so a listener may remove itself.
        List<ICloudCoreManagerStatusListener> listeners;
        synchronized (mCloudCoreManagerStatusListeners) {
            listeners = new ArrayList<>(mCloudCoreManagerStatusListeners);
            mCloudCoreManagerStatusListeners.clear();
        }
        for (ICloudCoreManagerStatusListener listener : listeners) {
            listener.onInitialed();
        }
    }

    public void resetToken(String accessToken, String uid, String volcId) {
        if (mImpl != null) {
            mImpl.resetToken(accessToken, uid, volcId);
        }
    }

    /**
     * 获取当前游戏状态
     */
    public int getStatus() {
        if (mImpl != null) {
            return mImpl.getStatus();
        }
        return IDLE;
    }

    /**
     * 获取设备ID
     */
    public String getDeviceId() {
        // Reads the id from CommonUtils, not mImpl, so it works before init.
        return CommonUtils.getDid();
    }

    /**
     * 旋转画面
     */
    public void rotate(int rotation) {
        if (mImpl != null) {
            mImpl.rotate(rotation);
        }
    }

    /**
     * 是否在播放游戏
     */
    public boolean isPlaying() {
        if (mImpl != null) {
            return mImpl.isPlaying();
        }
        return false;
    }

    /**
     * 开始播放；未初始化完成时等待初始化结果
     */
    public void start(final PhonePlayConfig config, final IPlayerListener playerListener) {
        // Already initialised: play runs at once with the CloudConfig taken from config, passing
        // null as the third argument.
        if (PhoneInitProvider.getInstance().getInitStatus() == PhoneInitProvider.INIT_STATUS_HAS_BEEN_INITIALIZED) {
            AcLog.d(TAG, "game play");
            mImpl.play(config.getCloudConfig(), playerListener, null);
        } else {
            // Not yet initialised: play is deferred until PhoneInitProvider reports success
            // through this listener.
            PhoneInitProvider.getInstance().setInitListener(new InitListener() {
                @Override
                public void initSuccess() {
                    AcLog.d(TAG, "game play");
                    mImpl.play(config.getCloudConfig(), playerListener, null);
                }

                @Override
                public void initFail(int errCode, String errMsg) {
                    // Whatever errCode and errMsg come in, the player sees the fixed network-error
                    // code and message pair from CommonConstraint.
                    playerListener.onError(CommonConstraint.ERROR_NET_WORK_ERROR.first, CommonConstraint.ERROR_NET_WORK_ERROR.second);
                }
            });
            // The listener is registered before the retry, so a retry that finishes quickly still
            // reaches it; in any other unfinished state no retry is started here.
            if (PhoneInitProvider.getInstance().getInitStatus() == PhoneInitProvider.INIT_STATUS_FAILED_TO_INITIALIZED) {
                PhoneInitProvider.getInstance().retryInit();
            }
        }
    }

    /**
     * 恢复游戏
     */
    public void resume() {
        if (mImpl != null) {
            mImpl.resumePlay();
        }
    }

    /**
     * 暂停游戏
     */
    public void pause() {
        if (mImpl != null) {
            mImpl.pause();
        }
    }

    /**
     * 停止游戏
     */
    public void stop() {
        if (mImpl != null) {
            mImpl.stop(true);
        }
    }

    /**
     * 重启游戏
     */
    public void restart() {
        if (mImpl != null) {
            mImpl.restart();
        }
    }

    /**
     * 本地音频静音
     */
    public void muteAudio(boolean isMute) {
        if (mImpl != null) {
            mImpl.muteAudio(isMute);
        }
    }

    /**
     * 是否静音音频状态
     */
    public boolean isAudioMuted() {
        if (mImpl != null) {
            return mImpl.isAudioMuted();
        }
        return false;
    }

    /**
     * 是否打开本地麦
     */
    public boolean isOpenMic() {
        if (mImpl != null) {
            return mImpl.isOpenMic();
        }
        return false;
    }

    /**
     * 发起按键事件
     */
    public void sendKeyEvent(int keyCode) {
        if (mImpl != null) {
            mImpl.sendKeyEvent(keyCode);
        }
    }

    /**
     * 获取debug数据
     */
    public String getDebugData() {
        if (mImpl != null) {
            return mImpl.getDebugData();
        }
        // An empty string, not null, is returned before init, so callers can use the result
        // without a null check.
        return "";
    }

    /**
     * 获取控制服务
     */
    public PodControlService getPodControlService() {
        // This and the other service getters return null before init, so callers must check the
        // result before using it.
        if (mImpl != null) {
            return mImpl.getPodControlService();
        }
        return null;
    }

    /**
     * get app front-back ground manager
     */
    public AppGroundSwitchManager getAppGroundSwitchManager() {
        if (mImpl != null) {
            return mImpl.getAppGroundSwitchManager();
        }
        return null;
    }

    /**
     * 启动安卓应用
     *
     * @param packageName 应用的包名
     */
    public void launchApp(String packageName) {
        if (mImpl != null) {
            mImpl.launchApp(packageName);
        }
    }

    /**
     * 关闭安卓应用
     *
     * @param packageName 应用的包名
     */
    public void closeApp(String packageName) {
        if (mImpl != null) {
            mImpl.closeApp(packageName);
        }
    }

    /**
     * 打开本地麦
     */
    @Deprecated
    public void turnOnMic() {
        if (mImpl != null) {
            mImpl.turnOnMic();
        }
    }

    /**
     * 关闭本地麦
     */
    @Deprecated
    public void turnOffMic() {
        if (mImpl != null) {
            mImpl.turnOffMic();
        }
    }

    /**
     * 开启/关闭 本地麦
     */
    public void enableMic(boolean enable) {
        if (mImpl != null) {
            mImpl.enableMic(enable);
        }
    }

    /**
     * Reads the same isOpenMic value that isOpenMic() returns, so the two methods always agree.
     */
    public boolean isEnableMic() {
        if (mImpl != null) {
            return mImpl.isOpenMic();
        }
        return false;

    }

    /**
     * This and the other enable calls below are dropped while mImpl is null; nothing stores them
     * to apply after init.
     */
    public void enableAccelSensor(boolean enable) {
        if (mImpl != null) {
            mImpl.enableAccelSensor(enable);
        }
    }

    public void enableGyroscopeSensor(boolean enable) {
        if (mImpl != null) {
            mImpl.enableGyroscopeSensor(enable);
        }
    }

    public void enableGravitySensor(boolean enable) {
        if (mImpl != null) {
            mImpl.enableGravitySensor(enable);
        }
    }

    public void enableOrientationSensor(boolean enable) {
        if (mImpl != null) {
            mImpl.enableOrientationSensor(enable);
        }
    }

    public void enableMagneticSensor(boolean enable) {
        if (mImpl != null) {
            mImpl.enableMagneticSensor(enable);
        }
    }

    public void enableVibrator(boolean enable) {
        if (mImpl != null) {
            mImpl.enableVibrator(enable);
        }
    }

    public void enableLocalKeyboard(boolean enable) {
        if (mImpl != null) {
            mImpl.enableLocalKeyboard(enable);
        }
    }

    public void enableLocationService(boolean enable) {
        if (mImpl != null) {
            mImpl.enableLocationService(enable);
        }
    }

    /**
     * 获取剪贴板服务管理器
     */
    public IClipBoardServiceManager getClipBoardServiceManager() {
        if (mImpl != null) {
            return mImpl.getClipBoardServiceManager();
        }
        return null;
    }

    public GamePadService getGamePadService() {
        if (mImpl != null) {
            return mImpl.getGamePadService();
        }
        return null;
    }

    public ICommonDataChannel getCommonDataChannel() {
        if (mImpl != null) {
            return mImpl.getCommonDataChannel();
        }
        return null;
    }

    public IMessageChannel getMessageChannel() {
        if (mImpl != null) {
            return mImpl.getMessageChannel();
        }
        return null;
    }

    public IFileChannel getFileChannel() {
        if (mImpl != null) {
            return mImpl.getFileChannel();
        }
        return null;
    }


    public StreamProfileManager getClarityService() {
        if (mImpl != null) {
            return mImpl.getClarityService();
        }
        return null;
    }

    /**
     * Checking isSuccess and adding under the same lock means that, since init writes the flag
     * before locking, each listener is either called here or still queued when init copies the
     * list, so onInitialed runs once. Here it runs on the caller's thread with the lock held.
     */
    public void addCloudCoreManagerListener(ICloudCoreManagerStatusListener listener) {
        synchronized (mCloudCoreManagerStatusListeners) {
            if (isSuccess) {
                listener.onInitialed();
            } else {
                mCloudCoreManagerStatusListeners.add(listener);
            }
        }
    }

    /**
     * Only affects listeners still waiting for init; after init has cleared the queue, or for a
     * listener never added, nothing changes.
     */
    public void removeCloudCoreManagerListener(ICloudCoreManagerStatusListener listener) {
        synchronized (mCloudCoreManagerStatusListeners) {
            mCloudCoreManagerStatusListeners.remove(listener);
        }
    }

    public CameraManager getCameraManager() {
        if (mImpl != null) {
            return mImpl.getCameraManager();
        }
        return null;
    }

    public AudioService getAudioService() {
        if (mImpl != null) {
            return mImpl.getAudioService();
        }
        return null;
    }

    public LocationService getLocationService() {
        if (mImpl != null) {
            // Forwards to the manager's getLocationServiceImpl.
            return mImpl.getLocationServiceImpl();
        }
        return null;
    }

    public ConnectivityService getConnectivityService() {
        // Same null-before-init fallback as the other getters, written as a conditional
        // expression.
        return mImpl == null ? null : mImpl.getConnectivityService();
    }

    public void volumeUp() {
        if (mImpl != null) {
            mImpl.volumeUp();
        }
    }

    public void volumeDown() {
        if (mImpl != null) {
            mImpl.volumeDown();
        }
    }

    /**
     * Returns a fixed string held in this class, so it is available without the instance and
     * before init.
     */
    public static String getSDKVersion() {
        return "1.13.0";
    }

    /**
     * Sets the debug flag on both SDKContext and AcLog so the two stay in step.
     */
    public static void setDebug(boolean isDebug) {
        SDKContext.setDEBUG(isDebug);
        AcLog.setDebug(isDebug);
    }


    public static void setCreateLocalLog(boolean createLocalLog) {
        AcLog.setCreateLocalLog(createLocalLog);
    }

    public static void setLogger(AcLog.ILogger logger) {
        AcLog.setLogger(logger);
    }


    /**
     * A value set before init is not kept, and isInterceptTouch reports false until mImpl exists.
     */
    public void setInterceptTouchEvent(boolean intercept) {
        if (mImpl != null) {
            mImpl.setInterceptTouchEvent(intercept);
        }
    }

    public boolean isInterceptTouch() {
        if (mImpl != null) {
            return mImpl.isInterceptTouch();
        }
        return false;
    }
}
