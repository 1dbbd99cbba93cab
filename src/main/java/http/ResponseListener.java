package http;

import com.volcengine.common.innerapi.http.HttpServiceManager;

/**
 * What HttpService reports a request's result to: the status code and the response body.
 */
public interface ResponseListener extends HttpServiceManager.CallBack {
}
