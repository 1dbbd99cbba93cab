/*
 * Key names for a mount WebSocket URL and its token.
 */
package com.volcengine.common.mountservice;

public interface ServiceContext {
    String MOUNT_WS_URL = "mount_ws_url";
    String MOUNT_WS_TOKEN = "mount_ws_token";
}
