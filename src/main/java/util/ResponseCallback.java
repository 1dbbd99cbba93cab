package util;

import com.volcengine.common.innerapi.http.HttpServiceManager;

/**
 * The config requests' callback: a status code and the response.
 */
public interface ResponseCallback extends HttpServiceManager.CallBack {
}
