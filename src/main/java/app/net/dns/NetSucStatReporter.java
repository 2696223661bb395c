/*
 * Collects per-host request success counts in an ISucStore and turns them into CrSucStat stat
 * events. The first recorded result starts a self-rescheduling job that runs every 300 seconds and
 * uploads stored records through uploadAll; later results are upserted and reported early once a
 * host reaches the threshold. Foreground and background switching flips enabled: a run that finds
 * it off marks uploadPending and stops the chain, and enable restarts it once. Nothing is recorded
 * while reportEnabled stays false.
 */
package app.net.dns;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.appinfo.b;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.net.dns.store.SucStoreFactory;

import zyb.okhttp3.cronet.succ.ISucStore;
import zyb.okhttp3.cronet.succ.NetSucPerfEvent;

public class NetSucStatReporter {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public volatile static NetSucStatReporter instance;
    public ISucStore store;
    /**
     * Total count needed for early reporting in recordSuccess; it is also passed to uploadAll.
     */
    public int threshold = 50;
    public long uploadIntervalSeconds = 1800L;
    public volatile boolean enabled = false;
    public volatile boolean uploadPending = false;

    public static NetSucStatReporter getInstance() {
        if (instance == null) {
            synchronized (NetSucStatReporter.class) {
                if (instance == null) {
                    instance = new NetSucStatReporter();
                }
            }
        }
        return instance;
    }

    public void disable() {
        this.enabled = false;
    }

    public void enable() {
        this.enabled = true;
        // Restarts the upload chain that runUpload stopped while in the background. Clearing the
        // flag keeps repeated enables from scheduling duplicate jobs.
        if (uploadPending) {
            scheduleUpload();
            uploadPending = false;
        }
    }

    public void recordResult(String url, boolean success) {
        if (!reportEnabled) {
            return;
        }
        String host = (String) UrlUtils.splitUrl(url).first;
        final NetSucPerfEvent event = NetSucPerfEvent.create(host, success);
        boolean first;
        // Reading and clearing firstRun under the class lock lets exactly one caller take the
        // firstUpload path, even when results arrive on several threads.
        synchronized (NetSucStatReporter.class) {
            first = firstRun;
            firstRun = false;
        }
        if (first) {
            firstUpload(event);
        } else {
            recordSuccess(event);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        if (context != null) {
            try {
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. Any exception here
                // is logged and read as not connected.
                ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
                if (manager != null) {
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        connected = networkInfo.isConnected();
                    }
                }
            } catch (Exception e) {
                NetLogger.logError(e.getMessage());
            }
        }

        return connected;
    }

    private void runUpload() {
        if (!enabled) {
            // Returning without rescheduling ends the periodic chain; enable picks it up again.
            uploadPending = true;
            return;
        }
        if (isNetworkConnected(b.c())) {
            getStore().uploadAll(uploadIntervalSeconds, threshold,
                    list -> reportAll(list));
        }
        // Reschedules even when offline, so the job keeps retrying every 300 seconds.
        scheduleUpload();
    }

    public static boolean firstRun = true;

    public final void firstUpload(NetSucPerfEvent event) {
        scheduleUpload();
        getStore().upsertSuc(event);
        getStore().uploadAll(uploadIntervalSeconds, threshold, list -> reportAll(list));
        firstRun = false;
    }

    public final void scheduleUpload() {
        NetExecutors.getInstance().getScheduler().schedule(() -> {
            runUpload();
        }, 300L, TimeUnit.SECONDS);
    }

    public final void recordSuccess(NetSucPerfEvent event) {
        NetSucPerfEvent realtime = getStore().upsertSuc(event);
        // With threshold 50, a host whose returned record shows a total of 49 stays in the store.
        // At 50 or more, with a network up, the record is reported and deleted; while offline it
        // stays and keeps accumulating.
        if (realtime == null || realtime.getTotal() < threshold) return;

        if (!isNetworkConnected(b.c())) return;

        reportEvent(realtime);
        getStore().delete(event);
    }

    public final ISucStore getStore() {
        if (store == null) {
            store = SucStoreFactory.create();
        }
        return store;
    }

    public boolean reportEnabled = false;

    public final void reportEvent(NetSucPerfEvent event) {
        if (event == null || !reportEnabled) return;
        final StatEvent statEvent = StatEvent.create("CrSucStat");
        statEvent.put("host", event.getHost());
        statEvent.put("total", String.valueOf(event.getTotal()));
        statEvent.put("suc", String.valueOf(event.getSuc()));
        statEvent.put("crvc", event.getRecordVersion());
        statEvent.put("crt", String.valueOf(event.getInsertTime()));
        statEvent.send();
    }

    public final void reportAll(List<NetSucPerfEvent> statList) {
        for (NetSucPerfEvent statEvent : statList) {
            reportEvent(statEvent);
        }
    }
}
