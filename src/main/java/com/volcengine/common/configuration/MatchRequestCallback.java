/*
 * Turns the match reply into a result for the caller's callback. Success is code 0 with the
 * matched config string, or code 0 with null when nothing matched; anything else is a failure code
 * with the raw body. The body is mapped to ConfigurationMatch through the SDK's JSON converter.
 */
package com.volcengine.common.configuration;

import com.volcengine.common.SDKContext;

import util.ResponseCallback;

import http.CallbackRequest;

public class MatchRequestCallback extends CallbackRequest {
    public final ResponseCallback responseCallback;
    public final String url;

    public MatchRequestCallback(ResponseCallback callback, String url) {
        this.responseCallback = callback;
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void onResponse(int httpCode, String response) {
        if (httpCode == 200) {
            ConfigurationMatch match = SDKContext.getInstance().getJsonConverter()
                    .fromJson(response, ConfigurationMatch.class);
            // A body the converter cannot map, or one without status_code, is reported as -1.
            if (match == null || match.status_code == null) {
                responseCallback.onResponse(-1, response);
            } else if (match.status_code == 0) {
                // One matched row carries the plugin list; with none the list is null and the
                // asset config is used.
                boolean matched = match.data != null && Integer.valueOf(1).equals(match.data.total);
                // The total must be exactly 1, and only row 0 is read. A total of 0 or 2 both give
                // code 0 with a null value.
                responseCallback.onResponse(0, matched ? match.data.row.get(0).value : null);
            } else {
                responseCallback.onResponse(match.status_code, response);
            }
        } else {
            responseCallback.onResponse(httpCode, response);
        }
    }
}
