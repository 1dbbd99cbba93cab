// Stand-in for the Tencent Cloud TTS SDK (com.tencent.cloud.libqcloudtts, a vendor AAR, not served):
// what the player reports.
package com.tencent.cloud.libqcloudtts.MediaPlayer;

public interface QCloudPlayerCallback {
    void onTTSPlayStart();

    void onTTSPlayWait();

    void onTTSPlayResume();

    void onTTSPlayPause();

    void onTTSPlayNext(String utteranceId, String text);

    void onTTSPlayStop();

    void onTTSPlayError(QPlayerError error);

    void onTTSPlayProgress(String utteranceId, int progress);
}
