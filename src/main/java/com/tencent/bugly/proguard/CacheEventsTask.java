/*
 * Delayed task that CustomEventMonitor.addEvent posts to ReporterMachine. When it runs it reads
 * the monitor's pending batch and, if both parts exist, logs the event count and passes the report
 * data to b on a new is instance.
 */
package com.tencent.bugly.proguard;

import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.rmonitor.common.logger.Logger;

import org.json.JSONArray;

public final class CacheEventsTask implements Runnable {
    public final CustomEventMonitor monitor;

    public CacheEventsTask(CustomEventMonitor customEventMonitor) {
        this.monitor = customEventMonitor;
    }

    @Override
    public final void run() {
        try {
            JSONArray cachedEvents = CustomEventMonitor.getCachedEvents(this.monitor);
            ReportData reportData = CustomEventMonitor.getReportData(this.monitor);
            if (reportData != null && cachedEvents != null) {
                Logger.INSTANCE.d("RMonitor_CustomEvent", "cacheEvents, cacheEvent: " + cachedEvents.length());
                new is().b(reportData);
            }
        } catch (Throwable th) {
        }
        // This runs even after a failure, so the monitor's next addEvent can post a new timer.
        CustomEventMonitor.clearCacheTask(this.monitor);
    }
}
