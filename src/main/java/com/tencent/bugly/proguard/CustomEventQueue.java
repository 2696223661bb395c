/*
 * Process-wide entry point for custom events; it buffers them until CustomEventMonitor says
 * whether it is enabled. enqueue follows the state field. While the state is 0 it stores up to
 * 1000 events. Once setMonitor(monitor, true) sets 2, the buffer is flushed into the monitor and
 * later events go straight to addEvent. After setMonitor(monitor, false) sets 1, the buffer is
 * emptied and events are rejected.
 */
package com.tencent.bugly.proguard;

import com.tencent.rmonitor.common.logger.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class CustomEventQueue {
    private static volatile CustomEventQueue instance = null;
    private final ConcurrentLinkedQueue<JSONObject> queue = new ConcurrentLinkedQueue<>();
    public long lastUpdateTime = 0;
    // 0: monitor not started yet (events are buffered), 1: disabled, 2: enabled
    public volatile int state = 0;
    public CustomEventMonitor monitor = null;

    private CustomEventQueue() {
    }

    /**
     * Double-checked locking; the volatile field lets other threads see a fully built instance.
     */
    public static CustomEventQueue getInstance() {
        if (instance == null) {
            synchronized (CustomEventQueue.class) {
                if (instance == null) {
                    instance = new CustomEventQueue();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when the event was handed to the monitor or buffered.
     */
    public final boolean enqueue(String str, JSONObject jSONObject) {
        boolean isEventEnabled;
        int currentState = this.state;
        // When enabled, the name argument decides acceptance, not the object's event_name field.
        if (2 == currentState) {
            CustomEventMonitor customEventMonitor = this.monitor;
            if (customEventMonitor == null || !customEventMonitor.isEventEnabled(str)) {
                isEventEnabled = false;
            } else {
                customEventMonitor.addEvent(jSONObject);
                isEventEnabled = true;
            }
            return isEventEnabled;
        } else if (1 == currentState) {
            clearQueue();
            return false;
        } else if (currentState != 0) {
            return false;
        } else {
            // The state is checked again under the lock because setMonitor holds the same lock
            // while it changes the state and flushes. An event buffered after that flush would
            // stay buffered until a later setMonitor call.
            synchronized (this) {
                if (this.state != 0) {
                    // The state changed in the meantime, so the call is retried through the
                    // matching branch.
                    return enqueue(str, jSONObject);
                }
                try {
                    // The buffer is capped at 1000 events; once it is full, further events get
                    // false.
                    if (this.queue.size() < 1000) {
                        this.queue.offer(jSONObject);
                        return true;
                    }
                } catch (Throwable th) {
                }
            }
            return false;
        }
    }

    public final synchronized void setMonitor(CustomEventMonitor customEventMonitor, boolean z) {
        if (z) {
            this.monitor = customEventMonitor;
            // The state is set before the flush, so enqueue calls made after the lock is released
            // take the direct path.
            this.state = 2;
            flushQueue();
            Logger.INSTANCE.d("RMonitor_CustomEvent", "custom event monitor is enabled.");
        } else {
            this.monitor = null;
            this.state = 1;
            clearQueue();
            Logger.INSTANCE.d("RMonitor_CustomEvent", "custom event monitor is disabled.");
        }
        Logger.INSTANCE.d("RMonitor_CustomEvent", String.format("custom event monitor's state is %d", new Object[]{Integer.valueOf(this.state)}));
    }

    /**
     * Each buffered event is kept only if its event_name field is enabled; the others are
     * discarded. An exception ends the flush and leaves the unpolled events queued.
     */
    private void flushQueue() {
        CustomEventMonitor customEventMonitor = this.monitor;
        if (customEventMonitor != null) {
            try {
                while (!this.queue.isEmpty()) {
                    JSONObject jSONObject = this.queue.poll();
                    if (customEventMonitor.isEventEnabled(jSONObject.optString("event_name"))) {
                        customEventMonitor.addEvent(jSONObject);
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    private void clearQueue() {
        try {
            if (this.queue.size() > 0) {
                this.queue.clear();
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Builds one event from a time in ms, a name, metrics and dimensions; a null map leaves its
     * key out. If any put throws, the object built so far is returned without the remaining
     * fields.
     */
    public static JSONObject buildEvent(long j, String str, Map<String, Double> map, Map<String, String> map2) {
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject();
            jSONObject.put("event_name", str);
            jSONObject.put("event_time_in_ms", j);
            if (map != null) {
                JSONObject jSONObject2 = new JSONObject();
                for (Map.Entry<String, Double> entry : map.entrySet()) {
                    jSONObject2.put(entry.getKey(), entry.getValue());
                }
                jSONObject.put("metrics", jSONObject2);
            }
            if (map2 != null) {
                JSONObject jSONObject3 = new JSONObject();
                for (Map.Entry<String, String> entry2 : map2.entrySet()) {
                    jSONObject3.put(entry2.getKey(), entry2.getValue());
                }
                jSONObject.put("dimensions", jSONObject3);
            }
        } catch (Throwable th) {
        }
        return jSONObject;
    }
}
