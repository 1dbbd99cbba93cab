/*
 * Declares the cloud-phone engine's control surface. Setup goes through init and resetToken. A
 * play session is started by play and then driven by pause, resumePlay, restart and stop. The
 * interface also holds input and sensor switches and getters for the engine's services. Callers
 * see only this interface; the behaviour sits in whatever implementation is loaded.
 */
package com.volcengine.cloudphone;

import android.content.Context;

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
import com.volcengine.cloudphone.apiservice.outinterface.IPlayerListener;
import com.volcengine.cloudphone.base.CloudConfig;
import com.volcengine.cloudphone.gamepad.GamePadService;

/**
 * The cloud-phone engine. Its implementation (CloudManagerImpl, with a no-argument constructor)
 * comes from the downloaded plugin and is loaded by PluginManager.loadClass.
 */
public interface CloudManager {
    void init(Context context, String productType, String logDirName);

    void resetToken(String accessToken, String uid, String volcId);

    int getStatus();

    /**
     * The rotation is a plain int here, while CloudConfig takes a Rotation value for the session.
     */
    void rotate(int rotation);

    boolean isPlaying();

    /**
     * The third argument is passed as null by every caller.
     */
    void play(CloudConfig config, IPlayerListener playerListener, Object reserved);

    void resumePlay();

    void pause();

    void stop(boolean release);

    void restart();

    void muteAudio(boolean mute);

    boolean isAudioMuted();

    boolean isOpenMic();

    void sendKeyEvent(int keyCode);

    String getDebugData();

    PodControlService getPodControlService();

    AppGroundSwitchManager getAppGroundSwitchManager();

    void launchApp(String packageName);

    void closeApp(String packageName);

    /**
     * turnOnMic and turnOffMic sit beside enableMic(boolean) and isOpenMic, giving two ways to
     * switch the microphone.
     */
    void turnOnMic();

    void turnOffMic();

    void enableMic(boolean enable);

    /**
     * Each sensor switch here matches a CloudConfig.Builder flag for the same sensor, which sets
     * the session's starting state; the accelerometer is enableAccelSensor here but
     * enableAccSensor in the builder.
     */
    void enableAccelSensor(boolean enable);

    void enableGyroscopeSensor(boolean enable);

    void enableGravitySensor(boolean enable);

    void enableOrientationSensor(boolean enable);

    void enableMagneticSensor(boolean enable);

    void enableVibrator(boolean enable);

    /**
     * Local keyboard and location also have builder flags of the same name.
     */
    void enableLocalKeyboard(boolean enable);

    void enableLocationService(boolean enable);

    IClipBoardServiceManager getClipBoardServiceManager();

    GamePadService getGamePadService();

    ICommonDataChannel getCommonDataChannel();

    IMessageChannel getMessageChannel();

    IFileChannel getFileChannel();

    StreamProfileManager getClarityService();

    CameraManager getCameraManager();

    AudioService getAudioService();

    LocationService getLocationServiceImpl();

    ConnectivityService getConnectivityService();

    void volumeUp();

    void volumeDown();

    /**
     * setInterceptTouchEvent and isInterceptTouch form a setter and getter pair for touch
     * interception.
     */
    void setInterceptTouchEvent(boolean intercept);

    boolean isInterceptTouch();
}
