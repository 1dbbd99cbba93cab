// Stand-in for the Tencent Cloud TTS SDK (com.tencent.cloud.libqcloudtts, a vendor AAR, not served):
// the player. There is no sound here: each enqueued piece is "played" at once, which the callback
// hears as start, next (with its text), progress to the end, and wait for more.
package com.tencent.cloud.libqcloudtts.MediaPlayer;

public class QCloudMediaPlayer {
    private final QCloudPlayerCallback callback;
    private boolean playing;

    public QCloudMediaPlayer(QCloudPlayerCallback callback) {
        this.callback = callback;
    }

    public QPlayerError enqueue(byte[] data, String text, String utteranceId) {
        if (data == null || data.length == 0) return new QPlayerError(-1, "no audio data");
        if (!playing) {
            playing = true;
            callback.onTTSPlayStart();
        }
        callback.onTTSPlayNext(utteranceId, text);
        callback.onTTSPlayProgress(utteranceId, text == null ? 0 : text.length());
        callback.onTTSPlayWait();
        return null;
    }

    public void StopPlay() {
        playing = false;
        callback.onTTSPlayStop();
    }
}
