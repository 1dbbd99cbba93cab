/*
 * Immutable holder for a local video stream's size, frame rate and bitrate cap, set once in the
 * constructor and printed by toString.
 */
package com.volcengine.cloudcore.common.mode;

/**
 * 本地视频流描述
 */
public class LocalVideoStreamDescription {
    // 宽度
    public final int width;
    // 高度
    public final int height;
    // 帧率
    public final int frameRate;
    // 最大码率 (kbps)
    public final int maxKbps;

    public LocalVideoStreamDescription(int width, int height, int frameRate, int maxKbps) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.maxKbps = maxKbps;
    }

    @Override
    public String toString() {
        // Prints every field by name, for example LocalVideoStreamDescription{width=720,
        // height=1280, frameRate=30, maxKbps=2000}.
        return "LocalVideoStreamDescription{" +
                "width=" + width +
                ", height=" + height +
                ", frameRate=" + frameRate +
                ", maxKbps=" + maxKbps +
                '}';
    }
}
