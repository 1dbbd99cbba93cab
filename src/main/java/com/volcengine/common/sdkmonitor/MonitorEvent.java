/*
 * Builds one monitoring event under a name, collecting category, metric and extra key/value maps
 * through chained put calls. flush then hands the three maps to the shared MonitorManager instance
 * as JSON. Each map is created only on its first put, so a section that is never touched stays
 * null up to flush.
 */
package com.volcengine.common.sdkmonitor;

import android.util.ArrayMap;

import app.monitor.MonitorManager;

import java.util.Map;

import json.ExtraInfoBuilder;

public class MonitorEvent {
    private static final String TAG = "MonitorEvent";
    private String name;
    private Map<String, Object> metric;
    private Map<String, Object> category;
    private Map<String, Object> extra;

    /**
     * Arguments go in the order name, category, metric, extra, which differs from the field order.
     * The maps are not cleared here, so a second flush reports the same data again.
     */
    public void flush() {
        MonitorManager.InstanceHolder.INSTANCE.reportEvent(this.name, ExtraInfoBuilder.toJson(this.category), ExtraInfoBuilder.toJson(this.metric), ExtraInfoBuilder.toJson(this.extra));
    }

    private MonitorEvent(String name) {
        this.name = name;
    }

    /**
     * This is the only way to get an instance, because the constructor is private.
     */
    public static MonitorEvent create(String name) {
        return new MonitorEvent(name);
    }

    public MonitorEvent putCategory(String key, Object value) {
        if (this.category == null) {
            // Android ArrayMap; putting a key that is already present replaces its value.
            this.category = new ArrayMap();
        }

        this.category.put(key, value);
        return this;
    }

    public MonitorEvent putCategory(Map<String, Object> category) {
        if (this.category == null) {
            this.category = new ArrayMap();
        }

        this.category.putAll(category);
        return this;
    }

    public MonitorEvent putExtra(String key, Object value) {
        if (this.extra == null) {
            this.extra = new ArrayMap();
        }

        this.extra.put(key, value);
        return this;
    }

    public MonitorEvent putExtra(Map<String, Object> extra) {
        if (this.extra == null) {
            this.extra = new ArrayMap();
        }

        // Copies the entries one by one, with the same effect as putAll: keys already present are
        // overwritten.
        for (Map.Entry<String, Object> entry : extra.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            this.extra.put(key, value);
        }

        return this;
    }

    public MonitorEvent putMetric(String key, Object value) {
        if (this.metric == null) {
            this.metric = new ArrayMap();
        }

        this.metric.put(key, value);
        return this;
    }

    public MonitorEvent putMetric(Map<String, Object> metric) {
        if (this.metric == null) {
            this.metric = new ArrayMap();
        }

        this.metric.putAll(metric);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MonitorEvent:[");
        stringBuilder.append("name:").append(this.name);

        if (this.metric != null) {
            stringBuilder.append(", metric:").append(this.metric);
        }

        if (this.category != null) {
            stringBuilder.append(", category:").append(this.category);
        }

        if (this.extra != null) {
            stringBuilder.append(", extra:").append(this.extra);
        }

        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
