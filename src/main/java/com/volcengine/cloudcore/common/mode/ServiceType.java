package com.volcengine.cloudcore.common.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 云机类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ServiceType {
    /** 云游戏 */
    int CLOUD_PHONE_GAME = 1;
    /** 云手机 */
    int CLOUD_PHONE = 2;
}
