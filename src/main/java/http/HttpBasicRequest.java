/*
 * A mutable request description that HttpService reads. Subclasses supply the URL, and callers
 * fill the public fields, which default to GET, a form-url-encoded content type, no body and empty
 * maps. toString lists every field except body and is used for debug logging.
 */
package http;

import java.util.HashMap;
import java.util.Map;

public abstract class HttpBasicRequest {
    /**
     * HttpService stamps this at send time in seconds since the epoch, not milliseconds.
     */
    public long requestTime = 0L;
    public byte[] body = null;
    public Map<String, String> cookies = new HashMap();
    public Map<String, String> headers = new HashMap();
    public Map<String, String> parameters = new HashMap();
    public String requestMethod = "GET";
    public String contentType = "application/x-www-form-urlencoded";

    public abstract String getUrl();

    public String toString() {
        return "HttpBasicRequest{url" + this.getUrl() + "requestTime=" + this.requestTime + ", mCookies=" + this.cookies + ", mHeaders=" + this.headers + ", mParameters=" + this.parameters + ", mRequestMethod='" + this.requestMethod + '\'' + ", mContentType='" + this.contentType + '\'' + '}';
    }
}
