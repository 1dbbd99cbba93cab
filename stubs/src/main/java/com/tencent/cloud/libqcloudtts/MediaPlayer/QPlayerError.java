// Stand-in for the Tencent Cloud TTS SDK (com.tencent.cloud.libqcloudtts, a vendor AAR, not served):
// an error of the player.
package com.tencent.cloud.libqcloudtts.MediaPlayer;

public class QPlayerError {
    private final int mCode;
    private final String mMessage;

    public QPlayerError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getmCode() {
        return mCode;
    }

    public String getmMessage() {
        return mMessage;
    }
}
