/*
 * Pairs each screen orientation with the lowercase string that getData returns.
 */
package com.volcengine.androidcloud.common.pod;

public enum Rotation {
    LANDSCAPE("landscape"),   // 横屏
    PORTRAIT("portrait");     // 竖屏

    private final String data;

    Rotation(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
