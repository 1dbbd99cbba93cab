package com.volcengine.androidcloud.common.pod;

/**
 * The pod a play session connects to; handed through CloudConfig to the engine.
 */
public class PodInfo {
}
