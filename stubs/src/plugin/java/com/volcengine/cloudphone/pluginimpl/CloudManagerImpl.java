// Stand-in for the cloud-phone engine that the downloaded plugin carries (it renders a remote phone
// from a cloud pod). Written from VePhoneEngine's calls: it keeps the state those calls set and
// reports it back; nothing is streamed. It implements the SDK's own CloudManager, which the stubs
// module (built before the app) cannot see, so this folder is added to the app's test sources; on a
// device the engine arrives as plugin dex.
package com.volcengine.cloudphone.pluginimpl;

import android.content.Context;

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
import com.volcengine.cloudphone.apiservice.outinterface.IPlayerListener;
import com.volcengine.cloudphone.base.CloudConfig;
import com.volcengine.cloudphone.gamepad.GamePadService;

import java.util.ArrayList;
import java.util.List;

/**
 * Records calls and keeps the state they set, so the engine's use of it can be checked afterward.
 * Most actions append a line to calls. Mute, mic and touch interception only set fields that their
 * getters read back. The status follows IDLE, PLAYING and PAUSED: pause and resume move only
 * between PLAYING and PAUSED but are recorded either way. play with no "container" value reports
 * -1 to the listener and changes nothing. Otherwise it stores the config, sets PLAYING and records
 * the podId. Each service getter returns a new empty object. The one exception is
 * ConnectivityService, which records "signal".
 */
public class CloudManagerImpl implements CloudManager {
    public static final int IDLE = 1, PLAYING = 2, PAUSED = 3;
    /** Every call that changed state, in order, e.g. "rotate 1". */
    public final List<String> calls = new ArrayList<>();
    public CloudConfig config;
    private int status = IDLE;
    private boolean muted, mic, intercept;

    private void call(String c) { calls.add(c); }

    @Override public void init(Context context, String productType, String logDirName) { call("init " + productType + " " + logDirName); }
    @Override public void resetToken(String accessToken, String uid, String volcId) { call("resetToken " + uid); }
    @Override public int getStatus() { return status; }
    @Override public void rotate(int rotation) { call("rotate " + rotation); }
    @Override public boolean isPlaying() { return status == PLAYING; }

    @Override
    public void play(CloudConfig config, IPlayerListener listener, Object reserved) {
        if (config.values.get("container") == null) {
            listener.onError(-1, "no container");
            return;
        }
        this.config = config;
        status = PLAYING;
        call("play " + config.values.get("podId"));
    }

    @Override public void resumePlay() { if (status == PAUSED) status = PLAYING; call("resume"); }
    @Override public void pause() { if (status == PLAYING) status = PAUSED; call("pause"); }
    @Override public void stop(boolean release) { status = IDLE; call("stop " + release); }
    @Override public void restart() { status = PLAYING; call("restart"); }
    @Override public void muteAudio(boolean mute) { muted = mute; }
    @Override public boolean isAudioMuted() { return muted; }
    @Override public boolean isOpenMic() { return mic; }
    @Override public void sendKeyEvent(int keyCode) { call("key " + keyCode); }
    @Override public String getDebugData() { return "{\"status\":" + status + "}"; }
    @Override public PodControlService getPodControlService() { return new PodControlService() { }; }
    @Override public AppGroundSwitchManager getAppGroundSwitchManager() { return new AppGroundSwitchManager() { }; }
    @Override public void launchApp(String packageName) { call("launch " + packageName); }
    @Override public void closeApp(String packageName) { call("close " + packageName); }
    @Override public void turnOnMic() { mic = true; }
    @Override public void turnOffMic() { mic = false; }
    @Override public void enableMic(boolean enable) { mic = enable; }
    @Override public void enableAccelSensor(boolean enable) { call("accel " + enable); }
    @Override public void enableGyroscopeSensor(boolean enable) { call("gyroscope " + enable); }
    @Override public void enableGravitySensor(boolean enable) { call("gravity " + enable); }
    @Override public void enableOrientationSensor(boolean enable) { call("orientation " + enable); }
    @Override public void enableMagneticSensor(boolean enable) { call("magnetic " + enable); }
    @Override public void enableVibrator(boolean enable) { call("vibrator " + enable); }
    @Override public void enableLocalKeyboard(boolean enable) { call("keyboard " + enable); }
    @Override public void enableLocationService(boolean enable) { call("location " + enable); }
    @Override public IClipBoardServiceManager getClipBoardServiceManager() { return new IClipBoardServiceManager() { }; }
    @Override public GamePadService getGamePadService() { return new GamePadService() { }; }
    @Override public ICommonDataChannel getCommonDataChannel() { return new ICommonDataChannel() { }; }
    @Override public IMessageChannel getMessageChannel() { return new IMessageChannel() { }; }
    @Override public IFileChannel getFileChannel() { return new IFileChannel() { }; }
    @Override public StreamProfileManager getClarityService() { return new StreamProfileManager() { }; }
    @Override public CameraManager getCameraManager() { return new CameraManager() { }; }
    @Override public AudioService getAudioService() { return new AudioService() { }; }
    @Override public LocationService getLocationServiceImpl() { return new LocationService() { }; }
    @Override public ConnectivityService getConnectivityService() { return enable -> call("signal " + enable); }
    @Override public void volumeUp() { call("volumeUp"); }
    @Override public void volumeDown() { call("volumeDown"); }
    @Override public void setInterceptTouchEvent(boolean intercept) { this.intercept = intercept; }
    @Override public boolean isInterceptTouch() { return intercept; }
}
