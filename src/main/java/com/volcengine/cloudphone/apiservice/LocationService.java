package com.volcengine.cloudphone.apiservice;

/**
 * The engine's location service; LocationInfo is a location handed to it as a mock.
 */
public interface LocationService {
    class LocationInfo {
    }
}
