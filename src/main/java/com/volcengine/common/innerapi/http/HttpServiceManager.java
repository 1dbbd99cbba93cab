/*
 * HTTP client contract: GET and POST calls return nothing and hand the response code and response
 * body text to the caller's CallBack.
 */
package com.volcengine.common.innerapi.http;

import java.util.Map;

public interface HttpServiceManager {
    /**
     * Header name that implementations can use when sending a POST body.
     */
    String HTTP_REQ_PROPERTY_CONTENT_LENGTH = "Content-Length";

    interface CallBack {
        void onResponse(int responseCode, String response);
    }

    void requestGet(
            final String url,
            final Map<String, String> headers,
            final CallBack callBack
    );

    void requestPost(
            final String url,
            final String requestBody,
            final Map<String, String> headers,
            final CallBack callBack
    );
}
