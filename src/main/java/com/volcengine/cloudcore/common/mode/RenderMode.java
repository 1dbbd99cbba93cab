/*
 * Three video display modes, declared as plain constants without fields.
 */
package com.volcengine.cloudcore.common.mode;

/**
 * 视频显示模式
 */
public enum RenderMode {
    RENDER_MODE_HIDE,
    RENDER_MODE_FIT,
    RENDER_MODE_FILL;
}
