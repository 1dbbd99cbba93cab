/*
 * Collects a play session's settings into one string-keyed map through a fluent builder. Each
 * builder method stores its argument under its own name. A later call to the same method therefore
 * replaces the earlier value, and a method never called leaves its key absent. build hands back
 * the same config the builder fills, not a copy.
 */
package com.volcengine.cloudphone.base;

import android.view.ViewGroup;

import com.volcengine.androidcloud.common.pod.PodInfo;
import com.volcengine.androidcloud.common.pod.Rotation;
import com.volcengine.cloudphone.apiservice.LocationService;
import com.volcengine.cloudphone.apiservice.outinterface.IStreamListener;

import java.util.HashMap;
import java.util.Map;

/**
 * One play session's settings for the engine, keyed by the name of the builder method that set them.
 */
public class CloudConfig {
    /**
     * Public and mutable: readers look values up by builder method name, for example
     * values.get("podId"). Primitives are stored boxed, so an int profile id comes back as an
     * Integer.
     */
    public final Map<String, Object> values = new HashMap<>();

    public static class Builder {
        /**
         * One config per builder: calling build twice, or calling setters after build, changes the
         * config already returned.
         */
        private final CloudConfig config = new CloudConfig();

        /**
         * Null values are stored as given, since HashMap accepts null, so a key set to null is
         * present but holds null.
         */
        private Builder put(String key, Object value) {
            config.values.put(key, value);
            return this;
        }

        public Builder userId(String v) { return put("userId", v); }
        public Builder optionalParams(Map<String, Object> v) { return put("optionalParams", v); }
        /**
         * Sensor, vibrator, location, file channel and local keyboard flags are stored as boxed
         * Booleans; a flag left unset is an absent key rather than false.
         */
        public Builder enableVibrator(boolean v) { return put("enableVibrator", v); }
        public Builder enableAccSensor(boolean v) { return put("enableAccSensor", v); }
        public Builder enableGravitySensor(boolean v) { return put("enableGravitySensor", v); }
        public Builder enableGyroscopeSensor(boolean v) { return put("enableGyroscopeSensor", v); }
        public Builder enableOrientationSensor(boolean v) { return put("enableOrientationSensor", v); }
        public Builder enableMagneticSensor(boolean v) { return put("enableMagneticSensor", v); }
        public Builder enableLocationService(boolean v) { return put("enableLocationService", v); }
        public Builder enableFileChannel(boolean v) { return put("enableFileChannel", v); }
        public Builder enableLocalKeyboard(boolean v) { return put("enableLocalKeyboard", v); }
        public Builder container(ViewGroup v) { return put("container", v); }
        public Builder rotation(Rotation v) { return put("rotation", v); }
        public Builder podInfo(PodInfo v) { return put("podInfo", v); }
        public Builder streamListener(IStreamListener v) { return put("streamListener", v); }
        /**
         * Credentials share the map with every other setting as plain strings.
         */
        public Builder ak(String v) { return put("ak", v); }
        public Builder sk(String v) { return put("sk", v); }
        public Builder token(String v) { return put("token", v); }
        public Builder roundId(String v) { return put("roundId", v); }
        public Builder videoStreamProfileId(int v) { return put("videoStreamProfileId", v); }
        public Builder serviceType(int v) { return put("serviceType", v); }
        public Builder extras(String v) { return put("extras", v); }
        public Builder productId(String v) { return put("productId", v); }
        public Builder appId(String v) { return put("appId", v); }
        public Builder podId(String v) { return put("podId", v); }
        public Builder configurationCode(String v) { return put("configurationCode", v); }
        public Builder reset(boolean v) { return put("reset", v); }
        public Builder extra(Map<String, String> v) { return put("extra", v); }
        public Builder userTag(String v) { return put("userTag", v); }
        public Builder locationStrategy(String v) { return put("locationStrategy", v); }
        public Builder remoteLocationMock(LocationService.LocationInfo v) { return put("remoteLocationMock", v); }

        public CloudConfig build() {
            return config;
        }
    }
}
