/*
 * OkHttp interceptor that rewrites POST and PUT bodies as JSON before the request continues down
 * the chain. Form bodies are decoded into a key-sorted map and serialized. Multipart bodies,
 * bodyless requests and other methods pass through unchanged. Any other body keeps its text but is
 * resent with a JSON media type. If reading or rebuilding fails, the exception is printed and the
 * original request is sent.
 */
package com.dranerio.common.http.interceptor;

import com.dranerio.common.utils.ZKGsonUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class ZKParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //将请求的参数转成json格式的参数
        return chain.proceed(convertParamsToJson(request).newBuilder().build());
    }

    //将请求的参数转成json格式的参数
    private Request convertParamsToJson(Request request) {
        RequestBody requestBody = request.body();
        // TreeMap orders keys alphabetically and keeps only the last value for a repeated key:
        // "b=2&a=1&a=3" becomes {"a":"3","b":"2"}.
        Map<String, String> rawParamsMap = new TreeMap<>();
        HttpUrl url = request.url();
        String method = request.method();
        //默认只做PUT,POST方法
        boolean isPost = method.equals("POST");
        boolean isPut = method.equals("PUT");
        if (isPost || isPut) {
            if(requestBody == null) {
                return request;
            }

            try{
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                String requestBodyStr = buffer.readUtf8();
                if(requestBody instanceof FormBody){
                    String[] splitParamsArray = requestBodyStr.split("&");
                    for (String splitParam : splitParamsArray) {
                        String[] keyValueArray = splitParam.split("=");
                        // Steps through key/value pairs, so a piece with no value gets "". Because
                        // split drops trailing empty strings, "k=" splits to just ["k"] and also
                        // maps to "".
                        for (int i = 0;i<keyValueArray.length;i += 2){
                            rawParamsMap.put(URLDecoder.decode(keyValueArray[i], "UTF-8"), keyValueArray.length > i + 1 ? URLDecoder.decode(keyValueArray[i + 1], "UTF-8") : "");
                        }
                    }
                    requestBodyStr = ZKGsonUtils.getGsonInstance().toJson(rawParamsMap);
                }else if(requestBody instanceof MultipartBody){
                    return request;
                }

                // Reached for any body that is not multipart; a non-form body is resent with its
                // original text.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBodyStr);
                if (isPost){
                    request = request.newBuilder().url(url).post(body).build();
                }else {
                    request = request.newBuilder().url(url).put(body).build();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return request;
    }
}
