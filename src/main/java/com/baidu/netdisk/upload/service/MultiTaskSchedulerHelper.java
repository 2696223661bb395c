/*
 * Keeps at most one MultiTaskScheduler at a time and runs every access to it under the helper's
 * lock. init builds the scheduler only when both the BDUSS and the uid are non-empty. It then
 * registers the scheduler's content observer, clears its 2G wait flag and resets NetWorkVerifier,
 * and starts the update HandlerThread and a background thread that runs the scheduler. While no
 * scheduler exists, every other method does nothing. destroy stops the scheduler and drops it, so
 * a later init can build a new one.
 */
package com.baidu.netdisk.upload.service;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.baidu.netdisk.account.AccountUtils;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.kernel.util.network.NetWorkVerifier;
import com.baidu.netdisk.upload.task.MultiTaskScheduler;

/**
 * 多任务任务调度器 帮助类
 */
public final class MultiTaskSchedulerHelper {
    private static final String TAG = "MultiTaskSchedulerHelper";

    /**
     * Null until init succeeds and again after destroy; isInited reports exactly this.
     */
    private MultiTaskScheduler scheduler;

    /**
     * 设置最大并发数
     * 
     * @param count
     *            最大并发数
     */
    public synchronized void setTaskCount(int count) {
        NetDiskLog.d(TAG, "setMultiTaskCount:" + count);
        if (this.scheduler != null) {
            this.scheduler.taskCount = count;
        }
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public synchronized void init(Context context) {
        NetDiskLog.d(TAG, "【Upload-SDK】 MultiTaskSchedulerHelper 初始化调度器");
        String bduss = AccountUtils.getInstance().getBduss();
        NetDiskLog.d(TAG, "【Upload-SDK】 MultiTaskSchedulerHelper init bduss:"
                + (TextUtils.isEmpty(bduss) ? "empty" : "***"));
        // Returning here leaves the field null, so isInited stays false and a later init call can
        // try again.
        if (TextUtils.isEmpty(bduss)) {
            return;
        }
        String uid = AccountUtils.getInstance().getUid();
        NetDiskLog.d(TAG, "【Upload-SDK】 MultiTaskSchedulerHelper init uid:" + uid);
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        this.scheduler = MultiTaskScheduler.create(context, bduss, uid);

        // The true flag lets changes on URIs below this one reach the observer too.
        this.scheduler.resolver.registerContentObserver(this.scheduler.uri, true, this.scheduler.observer);

        this.scheduler.isWaitingForConfirm2G = false;
        NetWorkVerifier.reset();

        this.scheduler.updateThread = new HandlerThread("MultiTaskScheduler-UpdateThread");
        this.scheduler.updateThread.start();

        // The scheduler is itself a Runnable; its run loop goes on this thread, and the helper
        // keeps no reference to the thread.
        Thread backThread = new Thread(this.scheduler);
        backThread.start();
    }

    public synchronized boolean isInited() {
        NetDiskLog.d(TAG, "isInited");
        if (this.scheduler != null) {
            return true;
        }
        return false;
    }

    /**
     * 停止调度器
     *
     */
    public synchronized void stop() {
        NetDiskLog.d(TAG, "stop");
        if (this.scheduler != null) {
            // Unlike destroy, the field is kept, so restart2 can still resume this same scheduler.
            this.scheduler.stop();
        }
    }

    /**
     * 重启调度器
     * 
     */
    public synchronized void restart2() {
        NetDiskLog.d(TAG, "【Upload-SDK】 重启调度器 restartTask()");
        if (scheduler != null) {
            NetDiskLog.d("MultiTaskScheduler", "【Upload-SDK】 重启调度器 restart()");
            //restart2的时候reset
            NetWorkVerifier.reset();
            // The network check and the 2G wait are cleared before restart, so the restarted
            // scheduler does not keep waiting for a 2G confirmation.
            this.scheduler.isWaitingForConfirm2G = false;
            this.scheduler.restart();
        }
    }

    /**
     * 销毁调度器
     *
     */
    public synchronized void destroy() {
        NetDiskLog.d(TAG, "【Upload-SDK】MultiTaskSchedulerHelper destroy");
        if (this.scheduler != null) {
            this.scheduler.stop();
        }
        // Cleared even when no scheduler existed, so isInited returns false afterwards.
        this.scheduler = null;

    }

    /**
     * 清除2g上传设置标志位
     */
    public synchronized void clearWaitingForConfirm2G() {
        if (this.scheduler != null) {
            this.scheduler.isWaitingForConfirm2G = false;
            NetDiskLog.d("MultiTaskScheduler", "set isWaitingForConfirm2G=false");
        }
    }
}
