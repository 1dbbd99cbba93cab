/*
 * Builds a URL from the string and opens an HttpURLConnection on it without connecting. If the URL
 * is malformed or opening fails, the error is printed and getConnection returns null.
 */
package http;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection extends BaseConnection {
    public HttpURLConnection connection = null;

    public HttpConnection(String urlStr) {
        try {
            URL url = new URL(urlStr);
            this.connection = (HttpURLConnection)url.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public HttpURLConnection getConnection() {
        return this.connection;
    }
}
