// Stand-in for the Tencent Cloud TTS SDK (com.tencent.cloud.libqcloudtts, a vendor AAR, not served):
// what synthesis reports.
package com.tencent.cloud.libqcloudtts;

import com.tencent.cloud.libqcloudtts.engine.offlineModule.auth.QCloudOfflineAuthInfo;

public interface TtsResultListener {
    void onSynthesizeData(byte[] data, String sessionId, String text, int audioType, String extra, String response);

    void onError(TtsError error, String sessionId, String text);

    void onOfflineAuthInfo(QCloudOfflineAuthInfo info);
}
