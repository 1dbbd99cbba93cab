/*
 * Reads the status of an HttpURLConnection that subclasses supply through getConnection, and turns
 * it into plain values. When there is no connection or the read throws IOException, the code is -1
 * and the message is an empty string.
 */
package http;

import java.io.IOException;
import java.net.HttpURLConnection;

public abstract class BaseConnection {

    public int getResponseCode() {
        HttpURLConnection urlConnection = this.getConnection();
        if (urlConnection == null) {
            return -1;
        } else {
            int code = -1;

            try {
                // HttpURLConnection connects and sends the request first if that has not happened
                // yet, so this call can do network I/O.
                code = urlConnection.getResponseCode();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return code;
        }
    }

    public String getResponseMessage() {
        HttpURLConnection urlConnection = this.getConnection();
        if (urlConnection == null) {
            return "";
        } else {
            String message = "";

            try {
                message = urlConnection.getResponseMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return message;
        }
    }

    public abstract HttpURLConnection getConnection();
}
