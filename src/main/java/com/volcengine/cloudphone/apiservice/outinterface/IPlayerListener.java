/*
 * Receives a play session's errors as a numeric code with a message.
 */
package com.volcengine.cloudphone.apiservice.outinterface;

public interface IPlayerListener {
    void onError(int code, String msg);
}
