// Stand-in for the Tencent Cloud TTS SDK (com.tencent.cloud.libqcloudtts, a vendor AAR, not served):
// the synthesizer. Nothing is sent anywhere: each text to speak is handed to the listener as its UTF-8
// bytes, in the order given, with a new session id. The voice and connection settings are accepted
// and have no effect here.
package com.tencent.cloud.libqcloudtts;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class TtsController {
    private static TtsController sInstance;
    private TtsResultListener listener;

    public static synchronized TtsController getInstance() {
        if (sInstance == null) sInstance = new TtsController();
        return sInstance;
    }

    public static synchronized void release() {
        sInstance = null;
    }

    public void init(Context context, TtsMode mode, TtsResultListener listener) {
        this.listener = listener;
    }

    public TtsError synthesize(String text) {
        if (listener == null) return new TtsError(-1, "not initialised");
        if (TextUtils.isEmpty(text)) return new TtsError(-2, "empty text");
        listener.onSynthesizeData(text.getBytes(StandardCharsets.UTF_8), UUID.randomUUID().toString(), text, 0, null, null);
        return null;
    }

    public void setSecretId(String secretId) {
    }

    public void setSecretKey(String secretKey) {
    }

    public void setOnlineProjectId(long projectId) {
    }

    public void setOnlineVoiceSpeed(float speed) {
    }

    public void setOnlineVoiceVolume(float volume) {
    }

    public void setOnlineVoiceType(int type) {
    }

    public void setOnlineVoiceLanguage(int language) {
    }

    public void setConnectTimeout(int ms) {
    }

    public void setReadTimeout(int ms) {
    }

    public void setCheckNetworkIntervalTime(int ms) {
    }
}
