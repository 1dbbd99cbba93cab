/*
 * Wraps a single public key string, which is nullable and empty by default.
 */
package com.dranerio.common.bean

data class ZKPublicKeyBean(var publicKey: String? = "")
