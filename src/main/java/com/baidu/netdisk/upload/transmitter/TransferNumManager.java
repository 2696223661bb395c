/*
 * Coalesces task-count change notifications into at most one local broadcast per two-second tick.
 * notifyChanged sets the shared volatile changed flag and, on first use, starts a Timer whose
 * thread clears the flag and sends the broadcast. Nothing in this class stops that timer once it
 * has started. Callers reach it only through the lazily created, synchronized singleton.
 */
package com.baidu.netdisk.upload.transmitter;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;

import java.util.Timer;
import java.util.TimerTask;

public final class TransferNumManager {
    private static TransferNumManager instance = null;
    public volatile boolean changed = false;
    private Timer timer;
    private TimerTask timerTask;

    private TransferNumManager() {
    }

    public static synchronized TransferNumManager getInstance() {
        if (instance == null) {
            instance = new TransferNumManager();
        }

        return instance;
    }

    // Every 2 seconds, broadcasts a task-count change if one was flagged since the last tick
    private synchronized void startTimer() {
        if (this.timer == null) {
            try {
                this.timer = new Timer();
                this.timerTask = new TimerTask() {
                    @Override
                    public final void run() {
                        TransferNumManager transferNumManager = TransferNumManager.this;
                        if (transferNumManager.changed) {
                            transferNumManager.changed = false;
                            // The extra is_download_type is always false in this broadcast.
                            LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(new Intent("com.baidu.netdisk.ACTION_TASK_NUM_CHANGED").putExtra("is_download_type", false));
                        }

                    }

                };
                // With zero delay the first tick runs at once, possibly before notifyChanged sets
                // the flag; in that case the change goes out on the next tick, 2000 ms later.
                this.timer.schedule(this.timerTask, 0L, 2000L);
            } catch (Exception e) {
                NetDiskLog.d("TransferNumManager", "timer error ");
            }
        }
    }

    public final synchronized void notifyChanged() {
        startTimer();
        changed = true;
    }
}
