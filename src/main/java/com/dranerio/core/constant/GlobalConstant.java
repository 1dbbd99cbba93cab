/*
 * Holds a mutable global release flag, false until something sets it.
 */
package com.dranerio.core.constant;

public class GlobalConstant {
    /**
     * 正式环境不输出日志
     */
    public static boolean isRelease = false;
}
