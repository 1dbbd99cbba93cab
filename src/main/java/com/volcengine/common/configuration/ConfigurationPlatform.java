/*
 * Fetches plugin configuration in two chained POST requests. requestAuthToken sends the product
 * key, product id, a random nonce, a timestamp and an MD5 signature that also covers the secret
 * key. AuthRequestCallback turns that reply into a code and token, and an internal callback feeds
 * them to sendMatchRequest. sendMatchRequest then posts the feature keys and collect info with the
 * token in a header, and MatchRequestCallback reports the outcome. A failure at either step
 * reaches the caller's callback with a non-zero code, and the match step is skipped if the auth
 * step fails.
 */
package com.volcengine.common.configuration;

import util.AppContextHolder;
import util.ResponseCallback;

import http.HttpBasicRequest;
import http.HttpService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationPlatform {

    /**
     * requestAuthToken reads these fields, and sendMatchRequest reads them again. mSecretKey only
     * enters the signature and is never put in a request body.
     */
    public static class RequestParams {
        /**
         * 获取token时需要输入的产品密钥
         */
        public String mProductKey;
        /**
         * 获取token时需要输入的产品ID
         */
        public String mProductId;
        /**
         * 获取token时需要输入的密钥
         */
        public String mSecretKey;
        /**
         * 是否是boe环境
         */
        public boolean mBoeEnv;
        /**
         * The feature key list
         */
        public List<String> mFeatureKeyList;
        /**
         * The collect_info data in body
         */
        public List<CollectInfo> mCollectInfoList;
    }

    public static class CollectInfo {
        public String mKey;
        public String mValue;

        public CollectInfo(String key, String value) {
            mKey = key;
            mValue = value;
        }

        /**
         * The result has the form {"key": mKey, "value": mValue}. A JSONException is swallowed, so
         * a failed put leaves a partial object.
         */
        public JSONObject toJSONObject() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("key", mKey);
                jsonObject.put("value", mValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    public static void requestAuthToken(RequestParams params,
                                        ResponseCallback callback) {
        String matchPath, authPath;
        // mBoeEnv picks the staging hosts over the production ones. The product id is appended to
        // the match path.
        if (params.mBoeEnv) {
            matchPath = "https://staging-config.example/configure/match/" + params.mProductId;
            authPath = "https://staging-config.example/configure/auth";
        } else {
            matchPath = "https://config.example/configure/match/" + params.mProductId;
            authPath = "https://config.example/configure/auth";
        }
        // This lambda captures matchPath and params and runs when AuthRequestCallback reports,
        // which chains the match request onto the auth reply.
        ResponseCallback internalCallback = (httpCode, response) -> sendMatchRequest(matchPath,
                params, callback, httpCode, response);
        HttpBasicRequest request = new AuthRequestCallback(internalCallback, authPath);
        Map<String, Object> values = new HashMap<>();
        values.put("ProductKey", params.mProductKey);
        values.put("ProductId", params.mProductId);
        // The nonce is 8 characters, each drawn from index 0 to 61 of the 62-character
        // letters-and-digits alphabet.
        Random random = new SecureRandom();
        StringBuffer randomStr = new StringBuffer();
        for (int i = 0; i < 8; ++i) {
            int index = random.nextInt(62);
            String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            char ch = str.charAt(index);
            randomStr.append(ch);
        }
        String nonce = randomStr.toString();
        values.put("Nonce", nonce);
        // The timestamp is in whole seconds: a clock of 1700000000123 ms gives 1700000000.
        long timestamp = System.currentTimeMillis() / 1000;
        values.put("TimeStamp", timestamp);
        // Fields are hashed in this fixed order, so reordering them changes the digest.
        String signature = "ProductKey=" + params.mProductKey + "&ProductId=" + params.mProductId +
                "&SecretKey=" + params.mSecretKey + "&Nonce=" + nonce + "&TimeStamp=" + timestamp;
        byte[] hash = null;
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] data = signature.getBytes();
        if (data != null && data.length > 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(data);
                hash = digest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        // hex-encode the MD5 digest
        String sign = "";
        if (hash != null && hash.length > 0) {
            char[] hexDigits = AppContextHolder.HEX_DIGITS;
            // Each byte becomes two characters, high nibble first, so a 16-byte MD5 gives 32. The
            // & 0xf mask undoes sign extension: byte 0xAB (-85) >> 4 is -6, and masking gives 10,
            // while the low nibble gives 11.
            char[] chars = new char[hash.length << 1];
            int pos = 0;
            for (byte b : hash) {
                chars[pos++] = hexDigits[b >> 4 & 0xf];
                chars[pos++] = hexDigits[b & 0xf];
            }
            sign = new String(chars);
        }
        values.put("Signature", sign);
        String body = new JSONObject(values).toString();
        request.contentType = "application/json";
        request.body = body.getBytes();
        request.requestMethod = "POST";
        // The reply is handled by AuthRequestCallback, which forwards it to internalCallback.
        HttpService.getInstance().send(request);
    }

    /**
     * code and response come from the auth step: code 0 carries the token, and any other code
     * carries the error body.
     */
    public static void sendMatchRequest(String path, RequestParams params, ResponseCallback callback,
                                        int code, String response) {
        // code 0 means the auth request succeeded and response holds the token
        if (code == 0) {
            HttpBasicRequest request = new MatchRequestCallback(callback, path);
            Map<String, Object> values = new HashMap<>();
            values.put("feature_key", params.mFeatureKeyList);
            JSONArray collectInfo = new JSONArray();
            List<CollectInfo> infoList = params.mCollectInfoList;
            // A null collect-info list sends an empty collect_info array.
            if (infoList != null) {
                for (CollectInfo info : infoList) {
                    collectInfo.put(info.toJSONObject());
                }
            }
            values.put("collect_info", collectInfo);
            String body = new JSONObject(values).toString();
            request.contentType = "application/json";
            request.body = body.getBytes();
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Length", String.valueOf(request.body.length));
            headers.put("Token", response);
            // Existing headers are cleared, so only Content-Length (the body's byte count) and the
            // Token are sent.
            request.headers.clear();
            request.headers.putAll(headers);
            request.requestMethod = "POST";
            HttpService.getInstance().send(request);
        } else {
            // When the auth step fails, its code and body go to the caller unchanged and no match
            // request is sent.
            callback.onResponse(code, response);
        }
    }
}
