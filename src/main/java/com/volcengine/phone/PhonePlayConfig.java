/*
 * Collects cloud phone session settings through a Builder that checks the required fields, then
 * turns them on demand into a CloudConfig for code in this package. build requires container, ak,
 * sk and token, plus a non-empty userId and productId. getCloudConfig copies every Builder field
 * into CloudConfig.Builder, fixes the service type to CLOUD_PHONE and caches the result. A
 * PhonePlayConfig keeps a reference to its Builder, not a copy, so Builder changes made after
 * build are picked up only if getCloudConfig has not yet run.
 */
package com.volcengine.phone;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.volcengine.androidcloud.common.pod.PodInfo;
import com.volcengine.androidcloud.common.pod.Rotation;
import com.volcengine.cloudcore.common.mode.ServiceType;
import com.volcengine.cloudphone.apiservice.LocationService;
import com.volcengine.cloudphone.apiservice.outinterface.IStreamListener;
import com.volcengine.cloudphone.base.CloudConfig;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The only constructor is private and takes the Builder, so instances come only from
 * Builder.build.
 */
public class PhonePlayConfig{
    /**
     * Null until the first getCloudConfig call, then returned unchanged by every later call.
     */
    private CloudConfig mCloudConfig;

    /**
     * Held by reference; getCloudConfig reads its fields at the first call, not at build time.
     */
    private final Builder mBuilder;

    private PhonePlayConfig(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * Builds the CloudConfig on first use. Example: build the config, then call userId("b") on the
     * same Builder, then call getCloudConfig, and "b" is used. After getCloudConfig has run once,
     * later Builder changes no longer affect this config.
     */
    CloudConfig getCloudConfig(){
        if (mCloudConfig == null) {
            CloudConfig.Builder builder = new CloudConfig.Builder();
            // Fields are copied one to one, though some names differ: enableAcceleratorMeterSensor
            // feeds enableAccSensor, mStreamListener feeds streamListener, phoneAppId feeds appId,
            // and the debugConfig string kept in extras feeds extras.
            builder.userId(mBuilder.userId);
            builder.optionalParams(mBuilder.optionalParams);
            builder.enableVibrator(mBuilder.enableVibrator);
            builder.enableAccSensor(mBuilder.enableAcceleratorMeterSensor);
            builder.enableGravitySensor(mBuilder.enableGravitySensor);
            builder.enableGyroscopeSensor(mBuilder.enableGyroscopeSensor);
            builder.enableOrientationSensor(mBuilder.enableOrientationSensor);
            builder.enableMagneticSensor(mBuilder.enableMagneticSensor);
            builder.enableLocationService(mBuilder.enableLocationService);
            builder.enableFileChannel(mBuilder.enableFileChannel);
            builder.container(mBuilder.container);
            builder.enableLocalKeyboard(mBuilder.enableLocalKeyboard);
            builder.rotation(mBuilder.rotation);
            builder.podInfo(mBuilder.podInfo);
            builder.streamListener(mBuilder.mStreamListener);
            builder.ak(mBuilder.ak);
            builder.sk(mBuilder.sk);
            builder.token(mBuilder.token);
            builder.roundId(mBuilder.roundId);
            builder.videoStreamProfileId(mBuilder.videoStreamProfile);
            // The service type is not a Builder option; every config made here targets the cloud
            // phone service.
            builder.serviceType(ServiceType.CLOUD_PHONE);
            // extras (the debugConfig string) and extra (the string map) are separate settings.
            builder.extras(mBuilder.extras);
            builder.productId(mBuilder.productId);
            builder.appId(mBuilder.phoneAppId);
            builder.podId(mBuilder.podId);
            builder.configurationCode(mBuilder.configurationCode);
            builder.reset(mBuilder.reset);
            builder.extra(mBuilder.extra);
            builder.userTag(mBuilder.userTag);
            builder.locationStrategy(mBuilder.locationStrategy);
            builder.remoteLocationMock(mBuilder.remoteLocationMock);
            mCloudConfig = builder.build();
        }
        return mCloudConfig;
    }

    /**
     * Setters store values as given without any checks; all validation happens in build.
     */
    public static final class Builder {
        private String ak;
        private String sk;
        private String token;
        /**
         * Vibration is on by default; every sensor, location, local keyboard and file channel
         * switch below starts off.
         */
        private boolean enableVibrator = true;
        private boolean enableAcceleratorMeterSensor = false;
        private boolean enableGyroscopeSensor = false;
        private boolean enableGravitySensor = false;
        private boolean enableOrientationSensor = false;
        private boolean enableMagneticSensor = false;
        private String userId;
        private boolean enableLocationService = false;
        private boolean enableLocalKeyboard = false;
        private boolean enableFileChannel = false;
        private Map<String, Object> optionalParams;
        private ViewGroup container;
        /**
         * Landscape unless rotation is called; rotation(null) is stored as null and passed on.
         */
        private Rotation rotation = Rotation.LANDSCAPE;
        private PodInfo podInfo;
        private String roundId;
        /**
         * The -1 is passed through unchanged when videoStreamProfileId is never called.
         */
        private int videoStreamProfile = -1;
        /**
         * These strings default to empty text, whereas ak, sk, token, userId, roundId and
         * locationStrategy stay null until they are set.
         */
        private String phoneAppId = "";
        private String podId = "";
        private String configurationCode = "";
        private boolean reset;
        private String userTag = "";
        /**
         * Starts as an empty map, which extra replaces outright, even with null.
         */
        private Map<String, String> extra = new HashMap<>();
        private IStreamListener mStreamListener;
        private String productId = "";
        /**
         * Filled only by debugConfig.
         */
        private String extras = "";
        private String locationStrategy;
        private LocationService.LocationInfo remoteLocationMock;

        public Builder() {
        }


        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder streamListener(IStreamListener streamListener) {
            this.mStreamListener = streamListener;
            return this;
        }

        public Builder enableLocalKeyboard(boolean enableLocalKeyboard) {
            this.enableLocalKeyboard = enableLocalKeyboard;
            return this;
        }

        public Builder enableVibrator(boolean enableVibrator) {
            this.enableVibrator = enableVibrator;
            return this;
        }

        public Builder enableAccSensor(boolean enableSensor) {
            this.enableAcceleratorMeterSensor = enableSensor;
            return this;
        }

        public Builder productId(String productId){
            this.productId = productId;
            return this;
        }

        public Builder enableGyroscopeSensor(boolean enableSensor) {
            this.enableGyroscopeSensor = enableSensor;
            return this;
        }

        public Builder enableGravitySensor(boolean enableSensor) {
            this.enableGravitySensor = enableSensor;
            return this;
        }

        public Builder enableOrientationSensor(boolean enableSensor) {
            this.enableOrientationSensor = enableSensor;
            return this;
        }

        public Builder enableMagneticSensor(boolean enableSensor) {
            this.enableMagneticSensor = enableSensor;
            return this;
        }

        public Builder enableLocationService(boolean locationService) {
            this.enableLocationService = locationService;
            return this;
        }

        public Builder enableFileChannel(boolean enableFileChannel) {
            this.enableFileChannel = enableFileChannel;
            return this;
        }

        public Builder optionalParams(Map<String, Object> optionalParams) {
            this.optionalParams = optionalParams;
            return this;
        }

        public Builder container(ViewGroup container) {
            this.container = container;
            return this;
        }
        public Builder podInfo(PodInfo podInfo) {
            this.podInfo = podInfo;
            return this;
        }

        public Builder ak(String ak) {
            this.ak = ak;
            return this;
        }

        public Builder sk(String sk) {
            this.sk = sk;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder roundId(String roundId) {
            this.roundId = roundId;
            return this;
        }

        /**
         * Stored as phoneAppId, which getCloudConfig passes to CloudConfig.appId.
         */
        public Builder appId(String appId) {
            this.phoneAppId = appId;
            return this;
        }

        /**
         * Stores the JSON text as given in extras; nothing here parses or checks it.
         */
        public Builder debugConfig(String jsonString) {
            this.extras = jsonString;
            return this;
        }

        public Builder videoStreamProfileId(int videoStreamProfile) {
            this.videoStreamProfile = videoStreamProfile;
            return this;
        }

        public Builder podId(String podId) {
            this.podId = podId;
            return this;
        }

        public Builder configurationCode(String configurationCode) {
            this.configurationCode = configurationCode;
            return this;
        }

        public Builder reset(boolean reset) {
            this.reset = reset;
            return this;
        }

        public Builder userTag(String userTag) {
            this.userTag = userTag;
            return this;
        }

        /**
         * Keeps a reference to the caller's map rather than a copy.
         */
        public Builder extra(Map<String,String> extra) {
            this.extra = extra;
            return this;
        }

        public Builder rotation(Rotation rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder locationStrategy(String s) {
            this.locationStrategy = s;
            return this;
        }

        public Builder remoteLocationMock(LocationService.LocationInfo locationInfo) {
            this.remoteLocationMock = locationInfo;
            return this;
        }


        /**
         * Each call returns a new PhonePlayConfig over this same Builder, so configs built from
         * one Builder all see its later changes until each one caches its CloudConfig.
         */
        public PhonePlayConfig build() {
            // requireNonNull throws NullPointerException with the given message. These four fields
            // are only checked for null, so an empty ak, sk or token still passes.
            Objects.requireNonNull(container, "container required.");
            Objects.requireNonNull(ak, "ak required.");
            Objects.requireNonNull(sk, "sk required.");
            Objects.requireNonNull(token, "token required.");
            // TextUtils.isEmpty rejects both null and empty text, so userId and productId need
            // real content; a failure throws InvalidParameterException.
            if(TextUtils.isEmpty(userId)){
                throw new InvalidParameterException("userId required.");
            }
            if(TextUtils.isEmpty(productId)){
                throw new InvalidParameterException("current service type is phoneService, productId is empty");
            }
            return new PhonePlayConfig(this);
        }
    }
}
