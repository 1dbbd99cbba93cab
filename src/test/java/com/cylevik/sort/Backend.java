/*
 * Starts the loopback backend replacement and points the app's API and version hosts at it, then
 * lets tests call that backend directly over HTTP. Each start stops the previous server, so
 * records added to one server do not carry into the next. post and login use whichever server was
 * started last, so start must have run first.
 */
package com.cylevik.sort;

import backend.SortBackendServer;

import com.dranerio.common.constant.ZKConstant;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Test helper: the backend replacement on loopback, with the app's hosts pointed at it. */
public final class Backend {
    private static SortBackendServer server;

    private Backend() {
    }

    public static synchronized SortBackendServer start() throws Exception {
        if (server != null) server.stop();
        server = SortBackendServer.start(0);
        ZKConstant.ZKHost.APP_HOST = server.url();
        ZKConstant.ZKHost.APP_VERSION = server.url();
        return server;
    }

    /** POSTs a JSON body to the backend (with a token, or none) and returns the envelope's data as JSON text. */
    public static String post(String path, String token, String json) {
        try {
            // path must begin with a slash, which is dropped before appending, so "/login" is
            // joined to server.url() as "login".
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path.substring(1)).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject().get("data").toString();
            }
        } catch (Exception e) {
            // Any failure becomes an AssertionError so the calling test fails, including an error
            // status that makes getInputStream throw.
            throw new AssertionError(e);
        }
    }

    public static String login(String account, String password) {
        String data = post("/login", null, "{\"tenantId\":0,\"account\":\"" + account + "\",\"password\":\"" + password + "\"}");
        return JsonParser.parseString(data).getAsString();
    }
}
