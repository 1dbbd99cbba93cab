/*
 * Holds shared constants: the fully qualified class names of the monitor, reporter and
 * cloud-manager plugins, the two product type labels, and a code-and-label pair for network
 * request errors.
 */
package com.volcengine.common;

import android.util.Pair;

/**
 * 通用常量
 */
public class CommonConstraint {

    /**
     * 日志监控插件包名
     */
    public static final String SDKMonitorImpl = "com.volcengine.cloudphone.pluginimpl.SDKMonitorImpl";

    /**
     * 日志上报插件包名
     */
    public static final String SDKReporterImpl = "com.volcengine.cloudphone.pluginimpl.SDKReporterImpl";

    /**
     * 云管理插件包名
     */
    public static final String CloudManagerImpl = "com.volcengine.cloudphone.pluginimpl.CloudManagerImpl";
    /**
     * The first field of the pair is the numeric error code 60001 and the second is its text
     * label.
     */
    public static final Pair<Integer, String> ERROR_NET_WORK_ERROR = new Pair<Integer, String>(60001,
            "ERROR_NET_REQUEST_ERROR");
    /**
     * 云手机产品类型
     */
    public static final String PHONE_TYPE = "vePhone";

    /**
     * 云游戏产品类型
     */
    public static final String GAME_TYPE = "veGame";
}
