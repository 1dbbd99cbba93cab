/*
 * Opens an HttpsURLConnection for a URL string at construction without connecting. If the URL is
 * malformed, opening fails or the URL is not HTTPS so the cast fails, the error is printed and
 * getConnection returns null.
 */
package http;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpsConnection extends BaseConnection {
    public HttpsURLConnection connection = null;

    public HttpsConnection(String urlStr) {
        try {
            URL url = new URL(urlStr);
            this.connection = (HttpsURLConnection)url.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public HttpURLConnection getConnection() {
        return this.connection;
    }
}
