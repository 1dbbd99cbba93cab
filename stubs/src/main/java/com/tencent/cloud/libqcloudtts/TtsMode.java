// Stand-in for the Tencent Cloud TTS SDK (com.tencent.cloud.libqcloudtts, a vendor AAR, not served):
// the synthesis mode.
package com.tencent.cloud.libqcloudtts;

public enum TtsMode {
    ONLINE
}
