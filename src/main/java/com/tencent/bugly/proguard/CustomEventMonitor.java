/*
 * Collects custom events into one pending batch and uploads it. CustomEventQueue forwards accepted
 * events to addEvent. addEvent builds a ReportData when needed, with an event_infos array inside
 * its Attributes, and appends each event to that array. It then either reports once the batch size
 * is reached or posts a CacheEventsTask for the cache interval. reportEvents detaches the batch
 * and sends it at once, and it also runs when the app goes to the background.
 */
package com.tencent.bugly.proguard;

import android.app.Application;
import android.text.TextUtils;

import com.tencent.bugly.common.meta.UserMeta;
import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.bugly.common.reporter.data.ReportStrategy;
import com.tencent.rmonitor.base.config.ConfigProxy;
import com.tencent.rmonitor.base.meta.BaseInfo;
import com.tencent.rmonitor.base.reporter.ReporterMachine;
import com.tencent.rmonitor.common.lifecycle.LifecycleCallback;
import com.tencent.rmonitor.common.logger.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomEventMonitor extends iw {
    private boolean isStart = false;
    private jv lifecycleCallback = null;
    /**
     * reportData and cachedEvents form the pending batch: cachedEvents is the event_infos array
     * inside reportData's params, and reportEvents resets both to null together.
     */
    private ReportData reportData = null;
    private JSONArray cachedEvents = null;
    public CustomEventConfig config = null;
    /**
     * Non-null while a CacheEventsTask is posted; this stops addEvent from posting a second one.
     */
    private Runnable cacheTask = null;

    public static JSONArray getCachedEvents(CustomEventMonitor monitor) {
        return monitor.cachedEvents;
    }

    public static ReportData getReportData(CustomEventMonitor monitor) {
        return monitor.reportData;
    }

    /**
     * Lets the finished task allow a new timer; it always returns null.
     */
    public static Runnable clearCacheTask(CustomEventMonitor monitor) {
        monitor.cacheTask = null;
        return null;
    }

    @Override
    public final boolean isRunning() {
        return this.isStart;
    }

    @Override
    public final String getPluginName() {
        return "custom_event";
    }

    public final boolean isEventEnabled(String str) {
        CustomEventConfig config = this.config;
        // False when no config has been loaded or the name is empty; otherwise the name must
        // exactly match one of the configured names.
        return config != null && (TextUtils.isEmpty(str) ? false : config.eventNames.contains(str));
    }

    public final void addEvent(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        ReportData reportData = this.reportData;
        JSONArray jSONArray = this.cachedEvents;
        // No batch is pending, so a new one is built. If params are null, or building throws
        // before the array is made, there is no array and the event is not stored.
        if (reportData == null || jSONArray == null) {
            try {
                Application app = BaseInfo.app;
                UserMeta userMeta = BaseInfo.userMeta;
                JSONObject params = br.a(app, "metric", "custom_event", userMeta);
                if (params != null) {
                    JSONObject attributes = br.aq();
                    jSONArray = new JSONArray();
                    attributes.put("event_infos", jSONArray);
                    params.put("Attributes", attributes);
                    reportData = new ReportData(userMeta.uin, 1, "custom_event", params);
                } else {
                    Logger.INSTANCE.d("RMonitor_CustomEvent", "add event fail for params is null.");
                }
            } catch (Throwable th) {
                Logger.INSTANCE.d("RMonitor_CustomEvent", "add event fail for " + th.getMessage());
            }
            this.cachedEvents = jSONArray;
            this.reportData = reportData;
        }
        if (jSONArray != null) {
            try {
                jSONArray.put(jsonObject);
            } catch (Throwable th) {
            }
            int length = jSONArray.length();
            CustomEventConfig batchConfig = this.config;
            // Without a config the batch size is 20; with batchLength 20, the twentieth event
            // triggers the report.
            int i = batchConfig == null ? 20 : batchConfig.batchLength;
            if (length >= i) {
                reportEvents("meet_batch_count");
            } else if (this.cacheTask == null) {
                this.cacheTask = new CacheEventsTask(this);
                ReporterMachine reporterMachine = ReporterMachine.INSTANCE;
                Runnable runnable = this.cacheTask;
                CustomEventConfig intervalConfig = this.config;
                long delay;
                if (intervalConfig == null) {
                    delay = 300000L;
                } else {
                    // Converts seconds to milliseconds: the default 300 s gives 300000 ms.
                    delay = intervalConfig.cacheIntervalSecond * 1000L;
                }
                reporterMachine.postDelayed(runnable, delay);
            }
        }
    }

    @Override
    public final void start() {
        if (!this.isStart) {
            Logger.INSTANCE.d("RMonitor_CustomEvent", "start CustomEventMonitor");
            this.isStart = true;
            if (this.lifecycleCallback == null) {
                this.lifecycleCallback = new jv() {
                    @Override
                    public final void onBackground() {
                        CustomEventMonitor.this.reportEvents("onBackground");
                    }
                };
            }
            LifecycleCallback.register(this.lifecycleCallback);
            // The returned value is discarded; the plugin config is read from getPluginConfig
            // below.
            ConfigProxy.INSTANCE.getConfig();
            ic pluginConfig = hf.fi().getPluginConfig("custom_event");
            // If the plugin config is missing or of another type, config keeps its previous value.
            // That value is null on the first start, so isEventEnabled then rejects every event.
            if (pluginConfig instanceof CustomEventConfig) {
                this.config = (CustomEventConfig) pluginConfig;
            }
            // This must come after the config is loaded, because setMonitor flushes buffered
            // events through isEventEnabled.
            CustomEventQueue.getInstance().setMonitor(this, true);
        }
    }

    @Override
    public final void stop() {
        if (this.isStart) {
            Logger.INSTANCE.d("RMonitor_CustomEvent", "stop CustomEventMonitor");
            this.isStart = false;
            jv callback = this.lifecycleCallback;
            if (callback != null) {
                LifecycleCallback.unRegister(callback);
            }
            // The pending batch and any posted timer are left as they are; the queue switches to
            // its disabled state and drops its buffered events.
            CustomEventQueue.getInstance().setMonitor(this, false);
        }
    }

    public final void reportEvents(String str) {
        JSONArray jSONArray = this.cachedEvents;
        ReportData reportData = this.reportData;
        // The fields are cleared before uploading, so the next addEvent starts a fresh batch; if
        // no batch is pending, nothing is sent.
        this.reportData = null;
        this.cachedEvents = null;
        if (reportData != null && jSONArray != null) {
            try {
                Logger.INSTANCE.d("RMonitor_CustomEvent", "reportEvent, reason: " + str + ", event_count: " + jSONArray.length());
                // UPLOAD_ANY is set on the batch before reportNow is called with no callback; if
                // either call throws, the exception is dropped and that batch is lost.
                reportData.getReportStrategy().setUploadStrategy(ReportStrategy.UploadStrategy.UPLOAD_ANY);
                ReporterMachine.INSTANCE.reportNow(reportData, null);
            } catch (Throwable th) {
            }
        }
    }
}
