package com.volcengine.cloudphone.apiservice.outinterface;

/**
 * Told once the engine has been initialised.
 */
public interface ICloudCoreManagerStatusListener {
    void onInitialed();
}
