/*
 * Wraps the cloud text-to-speech SDK so callers can speak a string. getInstance lazily runs
 * setPlay, which configures the shared TtsController with SecretConfig credentials and the static
 * voice settings, registers a result listener and then creates the QCloudMediaPlayer. play hands
 * text to the controller, and the synthesized audio arrives later in onSynthesizeData. That method
 * queues the audio on the player when isPlay is set, or else writes it to a temp file. All state
 * is static and shared, and onDestroy tears it down so the next getInstance rebuilds everything
 * from scratch.
 */
package com.cylevik.sort.sdktts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudMediaPlayer;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QCloudPlayerCallback;
import com.tencent.cloud.libqcloudtts.MediaPlayer.QPlayerError;
import com.tencent.cloud.libqcloudtts.TtsController;
import com.tencent.cloud.libqcloudtts.TtsError;
import com.tencent.cloud.libqcloudtts.TtsMode;
import com.tencent.cloud.libqcloudtts.TtsResultListener;
import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.AuthErrorCode;
import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo;
import com.dranerio.common.utils.ZKToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * @Description SDK播放封装工具类
 */

public class SDKUtils {
    /**
     * Created at the end of setPlay and set back to null by onDestroy; onSynthesizeData checks it
     * for null, so audio that arrives while it is null is silently dropped.
     */
    private static QCloudMediaPlayer mediaPlayer;
    /**
     * Null until setPlay runs and again after onDestroy; play checks it and does nothing while it
     * is null.
     */
    private static volatile TtsController mTtsController;

    ///合成模式，使用TtsMode.ONLINE在线合成模式
    static TtsMode mTtsmode = TtsMode.ONLINE;

    ///传入合成语速
    static float mVoiceSpeed = -1f;

    ///传入合成音量
    static float mVoiceVolume = 0;

    ///传入声音类型
    static int mVoiceType = 1001;

    ///传入合成语言
    static int mPrimaryLanguage = 1;

    ///合成连接超时。单位ms
    static int mConnectTimeout = 15000;

    ///合成读取超时。单位ms
    static int mReadTimeout = 30000;

    ////检测网络间隔
    static int mCheckNetworkIntervalTime = 300;


    /**
     * Chooses the route for each synthesized chunk in onSynthesizeData: true enqueues it for
     * playback, false writes it to a temp file; play sets it to true before each synthesis.
     */
    static boolean isPlay = true;

    /**
     * Set to true only by the offline-auth callback when the result code matches success;
     * onDestroy resets it to false.
     */
    static boolean isOfflineAuth = false;

    private SDKUtils() {


    }

    /**
     * 单例对象
     */
    private static SDKUtils sInstance = null;

    /**
     * Only the first call, or the first call after onDestroy, uses the context, running setPlay
     * under the class lock; every later call returns the cached instance and ignores its argument.
     */
    public static SDKUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SDKUtils.class) {
                if (sInstance == null) {
                    sInstance = new SDKUtils();
                    setPlay(context);
                }
            }
        }
        return sInstance;
    }

    private static String TAG = "sdkUtils";

    /**
     * 初始化TTS信息，初始化回调
     */
    public static void setPlay(Context context) {
        // Obtains the library's controller, which onDestroy later frees through the static
        // TtsController.release rather than through this reference.
        mTtsController = TtsController.getInstance();
        /**
         * 设置密钥/project
         */
        SecretConfig secretConfig = new SecretConfig();
        mTtsController.setSecretId(secretConfig.online_secret_id);
        mTtsController.setSecretKey(secretConfig.online_secret_key);
        mTtsController.setOnlineProjectId(0);

        ////传入合成语速
        mTtsController.setOnlineVoiceSpeed(mVoiceSpeed);

        ///传入合成音量
        mTtsController.setOnlineVoiceVolume(mVoiceVolume);

        ///传入声音类型
        mTtsController.setOnlineVoiceType(mVoiceType);

        ///传入合成语言
        mTtsController.setOnlineVoiceLanguage(mPrimaryLanguage);

        ///合成连接超时。单位ms
        mTtsController.setConnectTimeout(mConnectTimeout);

        ///合成读取超时。单位ms
        mTtsController.setReadTimeout(mReadTimeout);


        ////检测网络间隔
        mTtsController.setCheckNetworkIntervalTime(mCheckNetworkIntervalTime);

        // The listener registered here receives every chunk produced by later synthesize calls, so
        // it must be in place before play is used.
        mTtsController.init(context, mTtsmode, new TtsResultListener() {
            /**
             *
             * @param data 音频片段数据byte[]
             * @param sessionId 合成返回的sessionId
             * @param text 合成文本
             * @param audioType 音频类型 1：wav格式，其他：mp3格式
             * @param extra 附加信息
             * @param response 后台返回的JSON数据
             */
            @Override
            public void onSynthesizeData(final byte[] data, String sessionId, String text, int audioType, String extra, String response) {
                Log.d(TAG, "onSynthesizeData: " + data.length + ":" + sessionId + ":" + text + ":" + audioType);
                // The subtitle data is only logged; any parse error or missing key is swallowed,
                // so the chunk is still played or saved.
                if (response != null) {
                    try {
                        JSONObject resp = new JSONObject(response);
                        Log.d(TAG, "Subtitles: " + resp.getJSONObject("Response").getJSONObject("Subtitles").toString());
                    } catch (Exception e) {
                    }
                }


                if (isPlay) {
                    if (mediaPlayer == null) {
                        return;
                    }
                    // A non-null result means the chunk was not queued; it is only logged, so that
                    // part of the speech is lost.
                    QPlayerError error1 = mediaPlayer.enqueue(data, text, sessionId);
                    if (error1 != null) {
                        Log.d(TAG, "mediaPlayer enqueue error" + error1.getmMessage());
                    }
                } else {
                    File audioFile = null;
                    try {
                        // The audio type picks the suffix, for example type 1 gives a .wav file
                        // and any other value gives .mp3.
                        if (audioType == 1) {
                            audioFile = File.createTempFile("temp", ".wav");
                        } else {
                            audioFile = File.createTempFile("temp", ".mp3");
                        }


                        // Only the file path is logged and any IOException is swallowed, so the
                        // chunk is lost without notice to the caller.
                        OutputStream os = new FileOutputStream(audioFile);
                        os.write(data);
                        os.flush();
                        os.close();
                        Log.d(TAG, "file: " + audioFile.toString());
                    } catch (IOException e) {
                    }
                }


            }

            @Override
            public void onError(TtsError error, String sessionId, String text) {
                Log.d(TAG, "onError: " + error.getCode() + ":" + error.getMessage() + ":" + sessionId);
            }


            @Override
            public void onOfflineAuthInfo(QCloudOfflineAuthInfo info) {
                info.toString();
                // Success is judged only by comparing the error code with the success code; other
                // fields are logged in both branches.
                if (info.getError().getCode() == AuthErrorCode.OFFLINE_AUTH_SUCCESS.getCode()) {
                    SDKUtils.isOfflineAuth  = true;
                    Log.d(TAG, "tts离线引擎授权成功 到期时间：" + info.getExpireTime() + " deviceid："+info.getDeviceId()+" debug info:"+info.getResponse()+" auth voice list:"+info.getVoiceAuthList());
                } else {
                    Log.d(TAG, "tts离线引擎授权失败:" + info.getError().getMessage() + " 到期时间：" + info.getExpireTime() + " deviceid："+info.getDeviceId()+" debug info:"+info.getResponse()+" auth voice list:"+info.getVoiceAuthList());
                }
            }
        });


        // Built after the controller's init, so chunks delivered before this assignment hit the
        // null check in onSynthesizeData; every player callback here only logs.
        mediaPlayer = new QCloudMediaPlayer(new QCloudPlayerCallback() {
            /**
             * @description 监听播放开始
             *
             */
            @Override
            public void onTTSPlayStart() {
                Log.d(TAG, "开始播放");
            }
            /**
             * @description 播放完开始监听下一条数据
             */
            @Override
            public void onTTSPlayWait() {
                Log.d(TAG, "播放完成，等待音频数据");
            }

            /**
             * 恢复播放
             */
            @Override
            public void onTTSPlayResume() {
                Log.d(TAG, "恢复播放");
            }

            /**
             * 暂停播放
             */
            @Override
            public void onTTSPlayPause() {
                Log.d(TAG, "暂停播放");
            }

            /**
             * @description 开始播放每一段
             *
             * @param utteranceId
             * @param text
             */
            @Override
            public void onTTSPlayNext(String utteranceId, String text) {
                Log.d(TAG, "开始播放: " + text + "|" + utteranceId);
            }

            /**
             *
             * 停止播放 ,且清空内部队列数据
             */
            @Override
            public void onTTSPlayStop() {
                Log.d(TAG, "播放停止，内部队列已清空");
            }

            /**
             * 播放器播放失败回调
             *
             * @param error QPlayerError对象
             */
            @Override
            public void onTTSPlayError(QPlayerError error) {
                Log.d(TAG, "播放器发生异常:" + error.getmCode() + ":" + error.getmMessage());
            }

            /**
             * 播放进度回调
             *
             * @param utteranceId
             * @param progress
             */
            @Override
            public void onTTSPlayProgress(String utteranceId, int progress) {
                Log.d(TAG, "onTTSPlayProgress: " + utteranceId + "|" + progress);
            }

        });

    }

    public void play(final String content) {
        // Null or empty text, or a call before setup or after onDestroy, returns without any
        // synthesis or message.
        if (TextUtils.isEmpty(content) || mTtsController == null) {
            return;
        }
        isPlay = true;
        // A non-null result means the request was refused right away and the user sees a short
        // toast; successful audio comes back asynchronously through onSynthesizeData.
        TtsError ttsError = mTtsController.synthesize(content);
        if (ttsError != null) {
            ZKToastUtils.INSTANCE.show("合成发生错误:" + ttsError.getMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 停止播放
     */

    public void stopPlay() {
        if (mediaPlayer != null) {
            // Only the player is stopped; the controller stays initialized, so a later play can
            // still synthesize and enqueue.
            mediaPlayer.StopPlay();
        }
    }


    /**
     * 销毁
     */

    public void onDestroy() {

        if (mediaPlayer != null) {
            mediaPlayer.StopPlay();
            mediaPlayer = null;
        }

        // Releasing the controller and clearing sInstance means the next getInstance runs setPlay
        // again with a fresh controller and player.
        if (mTtsController != null) {
            TtsController.release();
            mTtsController = null;
        }
        sInstance = null;
        isOfflineAuth = false;
        Log.d(TAG, "onDestroy: ");
    }


}
