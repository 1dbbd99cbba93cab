/*
 * Typed wrappers around the default MMKV instance for primitives, Parcelables, string sets and
 * Gson-encoded lists, plus login-state helpers. put dispatches on the runtime type of the value.
 * putList and getList route JSON through put and getString. The getters that take a default treat
 * a stored empty string or zero as missing. The login helpers share the keys "token",
 * "user_account", "password" and "phone".
 */
package com.dranerio.common.utils

import android.os.Parcelable
import android.text.TextUtils

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

import java.lang.reflect.Type

object ZKMmkvUtils {

    /**
     * 便捷存储
     * 支持 string int boolean float 等基本类型和 Parcelable
     * 不支持 Serializable 及其子类
     */
    fun put(key: String, content: Any?): Boolean {
        // An empty key or null content returns false before storage is touched.
        if (TextUtils.isEmpty(key) || content == null) return false
        val mmkv = MMKV.defaultMMKV()
        return try {
            // Types not listed, such as Short or Serializable, hit else and return false;
            // exceptions from encoding also yield false.
            when (content) {
                is String -> mmkv.encode(key, content)
                is Double -> mmkv.encode(key, content)
                is Float -> mmkv.encode(key, content)
                is Int -> mmkv.encode(key, content)
                is Parcelable -> mmkv.encode(key, content)
                is ByteArray -> mmkv.encode(key, content)
                is Long -> mmkv.encode(key, content)
                is Boolean -> mmkv.encode(key, content)
                else -> return false
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * set
     */
    fun putSet(key: String, content: MutableSet<String>): Boolean {
        // Only the key is checked, so an empty set is still written.
        if (TextUtils.isEmpty(key)) return false
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode(key, content)
        return true
    }

    fun getString(key: String): String {
        // A missing key yields an empty string rather than null.
        return MMKV.defaultMMKV().decodeString(key) ?: ""
    }

    fun getString(key: String, defaultValue: String): String {
        val mmkv = MMKV.defaultMMKV()
        val decodeString = mmkv.decodeString(key)
        // A stored empty string counts as absent, so defaultValue is returned for both cases.
        if (TextUtils.isEmpty(decodeString))
            return defaultValue
        return mmkv.decodeString(key) ?: ""
    }

    fun getBoolean(key: String): Boolean {
        return MMKV.defaultMMKV().decodeBool(key, false)
    }

    fun getDouble(key: String): Double {
        return MMKV.defaultMMKV().decodeDouble(key)
    }

    fun getDouble(key: String, defaultValue: Double): Double {
        val mmkv = MMKV.defaultMMKV()
        val decodeDouble = mmkv.decodeDouble(key)
        // A stored 0.0 cannot be told apart from a missing key, so getDouble(key, 5.0) returns 5.0
        // after 0.0 was saved.
        if (decodeDouble == 0.toDouble())
            return defaultValue
        return mmkv.decodeDouble(key)
    }

    fun getFloat(key: String): Float {
        return MMKV.defaultMMKV().decodeFloat(key)
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        val mmkv = MMKV.defaultMMKV()
        val decodeFloat = mmkv.decodeFloat(key)
        // As with doubles, a stored 0f returns defaultValue.
        if (decodeFloat == 0f)
            return defaultValue
        return mmkv.decodeFloat(key)
    }

    fun getInt(key: String): Int {
        return MMKV.defaultMMKV().decodeInt(key)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        val mmkv = MMKV.defaultMMKV()
        val decodeInt = mmkv.decodeInt(key)
        // A stored 0 returns defaultValue, the same as a missing key.
        if (decodeInt == 0)
            return defaultValue
        return mmkv.decodeInt(key)
    }


    fun getByteArray(key: String): ByteArray? {
        return MMKV.defaultMMKV().decodeBytes(key)
    }

    fun getByteArray(key: String, defaultValue: Int): ByteArray? {
        return MMKV.defaultMMKV().decodeBytes(key)
    }

    fun <T : Parcelable> getParcelable(key: String?, tClass: Class<T>?): T? {
        // The safe call makes the result null if defaultMMKV returns null.
        return MMKV.defaultMMKV()?.decodeParcelable(key, tClass)
    }

    fun getSet(key: String): MutableSet<String>? {
        return MMKV.defaultMMKV().decodeStringSet(key)
    }

    /**
     * 存储一组数据（存储为json）
     */
    fun putList(key: String, data: List<*>) {
        // Saved as a JSON string through put, so an empty list is stored as "[]".
        put(key, Gson().toJson(data))
    }

    /**
     * 获取一组数据（json存储，需要自己做一个Type出來）
     */
    fun <T> getList(key: String, type: Type): MutableList<T> {
        // A missing key reads as "", for which Gson returns null, so an empty ArrayList comes
        // back; type must describe the whole list.
        return Gson().fromJson<ArrayList<T>>(ZKMmkvUtils.getString(key), type) ?: ArrayList()
    }

    /**
     * 根据key删除
     */
    fun removeKey(key: String?) {
        MMKV.defaultMMKV().removeValueForKey(key)
    }


    /**
     * 本地获取登录账号
     */
    fun getAccount(): String {
        // If "user_account" is empty, the value moves from "phone": with phone "abc" this returns
        // "abc", sets user_account to "abc" and clears phone.
        var result = getString("user_account")
        if (result.isEmpty()) {
            result = getString("phone")
            put("phone", "")
            put("user_account", result)
        }

        return result
    }

    /**
     * 登录成功，保存数据
     */
    fun loginSuccess(token: String, account: String, password: String) {
        //保存token到本地
        put("token", token)
        // Each call overwrites the previous account and password.
        put("user_account", account)
        put("password", password)
    }

    /**
     * 退出登录清除token
     */
    fun exitLogin() {
        // The token is blanked rather than removed, so getString("token") then returns "".
        put("token", "")
        val account = getString("user_account")
        // The password is kept while an account is stored and cleared only when none is.
        if (account.isEmpty()) {
            put("password", "")
        }
    }
}
