/*
 * Stages of fetching configuration, from not started through loading to completed or failed.
 * toString gives each stage's short label, such as "LOADING".
 */
package com.volcengine.common.configuration;

public enum ConfigStatus {
    /**
     * 初始状态，未拉取配置
     */
    STATUS_INIT("INIT"),

    /**
     * 正在拉取配置
     */
    STATUS_LOADING("LOADING"),

    /**
     * 配置拉取完成
     */
    STATUS_COMPLETED("COMPLETED"),

    /**
     * 配置拉取失败
     */
    STATUS_FAILED("FAILED");

    public String label;

    ConfigStatus(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
