/*
 * Runs each HttpBasicRequest on a background thread over HttpURLConnection and reports the outcome
 * through the request's callback. doRequest picks an HTTP or HTTPS connection from the URL prefix,
 * then applies timeouts, content type, cookies and headers in that order. It then performs a GET
 * or POST and decodes the body as UTF-8. Finally it reports the body, or, when the body is empty
 * and the status is not 200, the status code with its status message.
 */
package http;

import android.text.TextUtils;

import com.volcengine.androidcloud.common.log.AcLog;
import com.volcengine.common.SDKContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLHandshakeException;

public class HttpService {
    public static volatile HttpService instance;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check stops two threads from both creating one.
     */
    public static HttpService getInstance() {
        if (instance == null) {
            synchronized(HttpService.class) {
                if (instance == null) {
                    instance = new HttpService();
                }
            }
        }

        return instance;
    }

    public final void send(HttpBasicRequest request) {
        // Each call gets its own single-thread executor. shutdown lets the already submitted task
        // finish and then lets the thread end, so send returns at once and requests run in
        // parallel.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            doRequest(request);
        });
        executorService.shutdown();
    }

    /**
     * The request must be a CallbackRequest, because the result is delivered through a cast at the
     * end; any other subclass ends in ClassCastException on the worker thread.
     */
    private void doRequest(HttpBasicRequest request) {
        ByteArrayOutputStream outputStream = null;
        OutputStream requestOutStream = null;
        InputStream responseStream = null;
        String url = request.getUrl();
        BaseConnection baseConnection;
        // The prefix test is case sensitive. A null url throws NullPointerException here, before
        // any callback.
        if (url.startsWith("https:")) {
            baseConnection = new HttpsConnection(url);
        } else {
            baseConnection = new HttpConnection(url);
        }

        if (SDKContext.isDEBUG()) {
            AcLog.w("VE_NET","HTTPService#" + request.toString());
            AcLog.w("VE_NET","HTTPService#" + url);
            if (request.body != null) {
                AcLog.w("VE_NET","HTTPService#" + new String(request.body));
            }
        }

        request.requestTime = System.currentTimeMillis() / 1000L;
        byte[] buffer = new byte[0];
        String response = "";
        // A null connection skips all I/O. The status then reads as -1 and the body stays empty,
        // so the callback later receives (-1, "").
        if (baseConnection.getConnection() == null) {
            AcLog.e("VE_NET","BaseConnection#URLConnection is null");
        } else {
            String contentType = request.contentType;
            HttpURLConnection conn = baseConnection.getConnection();
            if (conn != null) {
                // The limits are 5 s to connect and 10 s per read. Content-Type comes from the
                // request before the headers map is applied, so a Content-Type entry in headers
                // overrides it.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(10000);
                conn.setUseCaches(false);
                conn.setRequestProperty("Accept-Charset", "UTF-8");
                conn.setRequestProperty("Content-Type", contentType);
            }

            Map<String, String> cookies = request.cookies;
            String existingCookie;
            String cookie;
            // Each valid entry is appended as key=value; after any existing Cookie value. For
            // example, {a=1, b=2} gives "a=1;b=2;" in HashMap order. Entries with an empty key or
            // value are skipped and logged, but the header is still set, possibly to "".
            if (cookies != null && cookies.size() > 0) {
                HttpURLConnection httpURLConnection = baseConnection.getConnection();
                if (httpURLConnection != null) {
                    existingCookie = httpURLConnection.getRequestProperty("Cookie");
                    cookie = "";
                    if (!TextUtils.isEmpty(existingCookie)) {
                        cookie = existingCookie + ";";
                    }

                    Iterator<Map.Entry<String, String>> iterator = cookies.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry<String, String> col = iterator.next();
                        if (!TextUtils.isEmpty(col.getKey()) && !TextUtils.isEmpty(col.getValue())) {
                            cookie = cookie + col.getKey() + "=" + col.getValue() + ";";
                        } else {
                            AcLog.d("VE_NET","BaseConnection#cookie inf is bad");
                        }
                    }

                    httpURLConnection.setRequestProperty("Cookie", cookie);
                }
            }

            Map<String, String> headers = request.headers;
            if (headers != null && headers.size() > 0) {
                HttpURLConnection httpURLConnection = baseConnection.getConnection();
                if (httpURLConnection != null) {
                    Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();

                    // setRequestProperty replaces any earlier value for the same key, so these
                    // entries win over the values set above.
                    while(iterator.hasNext()) {
                        Map.Entry<String, String> col = iterator.next();
                        if (!TextUtils.isEmpty(col.getKey()) && !TextUtils.isEmpty(col.getValue())) {
                            httpURLConnection.setRequestProperty(col.getKey(), col.getValue());
                        } else {
                            AcLog.d("VE_NET","BaseConnection#headers inf is bad");
                        }
                    }
                }
            }

            byte[] requestBody;
            // The method match is exact and case sensitive; for example, "get" falls through to
            // the IllegalArgumentException below.
            if ("GET".equals(request.requestMethod)) {
                try {
                    HttpURLConnection connection = baseConnection.getConnection();
                    if (connection != null) {
                        connection.setRequestMethod("GET");
                        // This opens the connection, and it throws IOException for error statuses
                        // such as 404. That exception is caught below and leaves response empty,
                        // so only the status code and message reach the callback.
                        responseStream = connection.getInputStream();
                        outputStream = new ByteArrayOutputStream();
                        int len = 0;
                        buffer = new byte[8192];

                        while((len = responseStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }

                        responseStream.close();
                        response = outputStream.toString("UTF-8");
                    }
                } catch (SSLHandshakeException e) {
                    AcLog.e("VE_NET", "BaseConnection#javax.net.ssl.SSLPeerUnverifiedException");
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    // any other failure leaves the response empty
                } finally {
                    try {
                        if (responseStream != null) {
                            responseStream.close();
                        }
                    } catch (IOException e) {
                    }
                }
            } else if ("POST".equals(request.requestMethod)) {
                requestBody = request.body;

                try {
                    HttpURLConnection connection = baseConnection.getConnection();
                    if (connection != null) {
                        // Output must be enabled before getOutputStream, or that call fails. A
                        // null body throws at requestBody.length; the catch below swallows it and
                        // the response stays empty.
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Length", String.valueOf(requestBody.length));
                        requestOutStream = connection.getOutputStream();
                        requestOutStream.write(requestBody);
                        // The body is read only for status 200. Any other status, such as 201,
                        // leaves response empty and goes to the error path.
                        if (connection.getResponseCode() == 200) {
                            responseStream = connection.getInputStream();
                            outputStream = new ByteArrayOutputStream();
                            int len = 0;
                            buffer = new byte[8192];

                            while((len = responseStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                            }

                            responseStream.close();
                            response = outputStream.toString("UTF-8");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (requestOutStream != null) {
                            requestOutStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (responseStream != null) {
                            responseStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                // This throws on the worker thread, so the caller's callback is never invoked for
                // other methods.
                throw new IllegalArgumentException("Not Support " + request.requestMethod);
            }
        }

        if (SDKContext.isDEBUG()) {
            AcLog.w("VE_NET","HTTPService#" + request.toString());
            AcLog.w("VE_NET","HTTPService#response: " + response);
            AcLog.w("VE_NET","HTTPService#" + baseConnection.getResponseCode());
            AcLog.w("VE_NET","HTTPService#" + baseConnection.getResponseMessage());
        }

        int errorCode;
        // Worked cases: GET 404 gives (404, its status message); 200 with an empty body gives
        // (200, ""); and a non-empty body gives (status, body) whatever the code.
        if (baseConnection.getResponseCode() != 200 && TextUtils.isEmpty(response)) {
            if (SDKContext.isDEBUG()) {
                AcLog.e("VE_NET","HTTPService#" + request.getClass().getName());
            }

            AcLog.e("VE_NET","HTTPService#responseBody is null");
            // When the status message is empty, the empty string is forwarded instead.
            if (TextUtils.isEmpty(baseConnection.getResponseMessage())) {
                errorCode = baseConnection.getResponseCode();
                ((CallbackRequest) request).callback.onResponse(errorCode, "");
            } else {
                errorCode = baseConnection.getResponseCode();
                String errorMessage = baseConnection.getResponseMessage();
                ((CallbackRequest) request).callback.onResponse(errorCode, errorMessage);
            }
        } else {
            ((CallbackRequest) request).callback.onResponse(baseConnection.getResponseCode(), response);
        }

    }
}
