package com.volcengine.cloudphone.apiservice;

/**
 * A service of the engine, handed out by CloudManager; its calls live in the engine plugin.
 */
public interface PodControlService {
}
