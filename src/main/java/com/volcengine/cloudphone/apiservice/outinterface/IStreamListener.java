package com.volcengine.cloudphone.apiservice.outinterface;

/**
 * Stream events of a play session, handed through CloudConfig to the engine.
 */
public interface IStreamListener {
}
