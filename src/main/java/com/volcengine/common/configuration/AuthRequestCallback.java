/*
 * Parses the reply to the auth request and reports it to the wrapped callback as a code and text
 * pair. Code 0 with the token means success, and any other code passes the raw body on.
 */
package com.volcengine.common.configuration;

import android.util.Log;

import com.volcengine.androidcloud.common.log.AcLog;

import util.ResponseCallback;

import http.CallbackRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRequestCallback extends CallbackRequest {
    public final ResponseCallback responseCallback;
    public final String url;

    public AuthRequestCallback(ResponseCallback callback, String url) {
        this.responseCallback = callback;
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void onResponse(int httpCode, String response) {
        // An HTTP 200 whose body has status_code 0 gives (0, data.token). A non-zero status_code
        // is passed on with the whole body.
        if (httpCode == 200) {
            try {
                JSONObject obj = new JSONObject(response);
                int code = obj.getInt("status_code");
                if (code == 0) {
                    obj = obj.getJSONObject("data");
                    String token = obj.getString("token");
                    responseCallback.onResponse(0, token);
                } else {
                    responseCallback.onResponse(obj.getInt("status_code"), response);
                }
            } catch (JSONException e) {
                AcLog.e("ConfigurationPlatform", Log.getStackTraceString(e));
                responseCallback.onResponse(httpCode, response);
            }
        } else {
            responseCallback.onResponse(httpCode, response);
        }
    }
}
