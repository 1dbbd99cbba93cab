package com.cylevik.sort;

import backend.SortBackendServer;

import com.dranerio.common.constant.ZKConstant;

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
}
