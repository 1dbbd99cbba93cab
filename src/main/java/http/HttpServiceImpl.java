/*
 * Adapts the SDK's HttpServiceManager interface to HttpService. Each call builds an anonymous
 * CallbackRequest that returns the given url and forwards the result to responseCallback, copies
 * the caller's headers, sets the method and sends it without blocking.
 */
package http;

import com.volcengine.common.innerapi.http.HttpServiceManager;

import java.util.HashMap;
import java.util.Map;

public class HttpServiceImpl implements HttpServiceManager {
    @Override
    public void requestGet(String url, Map<String, String> headers, CallBack responseCallback) {
        CallbackRequest request = new CallbackRequest() {
            @Override
            public void onResponse(int statusCode, String result) {
                responseCallback.onResponse(statusCode, result);
            }

            @Override
            public String getUrl() {
                return url;
            }
        };
        request.headers.clear();
        // headers must not be null, because putAll throws NullPointerException on a null map.
        request.headers.putAll(headers);
        request.requestMethod = "GET";
        HttpService.getInstance().send(request);
    }

    @Override
    public void requestPost(String url, String body, Map<String, String> headers, CallBack responseCallback) {
        CallbackRequest request = new CallbackRequest() {
            @Override
            public void onResponse(int statusCode, String result) {
                responseCallback.onResponse(statusCode, result);
            }

            @Override
            public String getUrl() {
                return url;
            }
        };

        // A Content-Type entry in headers replaces this value, because HttpService applies headers
        // after the content type.
        request.contentType = "application/json";
        // getBytes uses the platform default charset, and Content-Length below counts those bytes,
        // not characters.
        request.body = body.getBytes();
        // Content-Length goes in first so that a caller-supplied Content-Length replaces it.
        // HttpService then sets it again from the body length when posting.
        Map<String, String> tempHeaders = new HashMap<>();
        String contentLength = String.valueOf(request.body.length);
        tempHeaders.put("Content-Length", contentLength);
        tempHeaders.putAll(headers);
        request.headers.clear();
        request.headers.putAll(tempHeaders);
        request.requestMethod = "POST";
        HttpService.getInstance().send(request);
    }
}
