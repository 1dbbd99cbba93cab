/*
 * Holds a user's uid, nickname and headImgUrl as required non-null strings.
 */
package com.dranerio.common.bean

data class ZKUserInfoBean(var uid: String, var nickname: String, var headImgUrl: String)
