/*
 * Holds the custom-event plugin settings: which event names are accepted, plus the batch size,
 * cache interval and per-event limits. Values start at their defaults and are overwritten from a
 * JSON object by c. The a method copies them field by field, and em and clone use it to make an
 * independent copy.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomEventConfig extends ic {
    /**
     * Names for which CustomEventMonitor.isEventEnabled returns true; an empty list accepts no
     * event.
     */
    public final ArrayList<String> eventNames = new ArrayList<>();
    /**
     * Number of events a batch holds before it is reported. With 0, every added event reports at
     * once, because a batch always has at least one event after it is added.
     */
    public int batchLength = 20;
    /**
     * The monitor multiplies this by 1000, so the default 300 gives a 300000 ms delay.
     */
    public long cacheIntervalSecond = 300;
    public int dimensionsLimit = 50;
    public int metricsLimit = 50;

    public CustomEventConfig(String str) {
        super(str, true, 100000, 1.0f);
    }

    @Override
    public final Object clone() {
        return em();
    }

    @Override
    public final ic em() {
        // a copies the list contents into the new object's own list, so the copy's names can
        // change on their own.
        CustomEventConfig customEventConfig = new CustomEventConfig(this.name);
        customEventConfig.a(this);
        return customEventConfig;
    }

    @Override
    public final void c(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        super.c(jsonObj);
        // One try covers all keys, so an exception stops parsing and every later key keeps its
        // earlier value.
        try {
            JSONArray optJSONArray;
            // The list is replaced only when an events array is present; empty strings are
            // skipped.
            if (jsonObj.has("events") && (optJSONArray = jsonObj.optJSONArray("events")) != null) {
                this.eventNames.clear();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    String string = optJSONArray.getString(i);
                    if (!TextUtils.isEmpty(string)) {
                        this.eventNames.add(string);
                    }
                }
            }
            int value;
            if (jsonObj.has("batch_length")) {
                value = jsonObj.optInt("batch_length", 20);
                // A negative value falls back to the default, so -5 becomes 20, while 0 is kept.
                this.batchLength = value >= 0 ? value : 20;
            }
            if (jsonObj.has("cache_interval_second")) {
                long j = jsonObj.optLong("cache_interval_second", 300);
                this.cacheIntervalSecond = j >= 0 ? j : 300;
            }
            if (jsonObj.has("dimensions_limit")) {
                value = jsonObj.optInt("dimensions_limit", 50);
                this.dimensionsLimit = value >= 0 ? value : 50;
            }
            if (jsonObj.has("metrics_limit")) {
                value = jsonObj.optInt("metrics_limit", 50);
                this.metricsLimit = value >= 0 ? value : 50;
            }
        } catch (Throwable ignored){
        }
    }

    @Override
    public final void a(ic config) {
        super.a(config);
        if (config instanceof CustomEventConfig) {
            CustomEventConfig customEventConfig = (CustomEventConfig) config;
            this.eventNames.clear();
            this.eventNames.addAll(customEventConfig.eventNames);
            this.batchLength = customEventConfig.batchLength;
            this.cacheIntervalSecond = customEventConfig.cacheIntervalSecond;
            this.dimensionsLimit = customEventConfig.dimensionsLimit;
            this.metricsLimit = customEventConfig.metricsLimit;
        }
    }
}
