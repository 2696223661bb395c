/*
 * An unbound Android service that owns the upload schedulers. onCreate starts a TaskScheduler,
 * gives it to the stats engine and initialises the helper, but only when
 * BaseApplication.isEnableStartService is set. onStart maps each known intent action to a helper
 * call: restart, clear the 2G wait, initialise if not yet done, destroy, or set the task count.
 * onDestroy stops the TaskScheduler whenever one was created, but calls stop on the helper only
 * while the flag is set.
 */
package com.baidu.netdisk.upload.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.executor.task.TaskScheduler;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.stats.NetdiskStatsEngine;

/**
 * 任务调度Service
 * 负责初始化调度器
 * 后台上传任务由MultiTaskScheduler进行调度
 */
public class NetdiskService extends Service {
    /**
     * 多任务调度器
     */
    private MultiTaskSchedulerHelper helper = new MultiTaskSchedulerHelper();

    private TaskScheduler scheduler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        NetDiskLog.d("NetdiskService", "【Upload-SDK】 NetdiskService onCreate 开始");
        super.onCreate();
        // Fills the shared static context only if nothing else has set it yet.
        if (BaseApplication.mContext == null) {
            BaseApplication.mContext = getApplicationContext();
        }

        // onStart and onDestroy test the same flag, so when it is off the service never touches
        // the helper.
        if (!BaseApplication.isEnableStartService) {
            NetDiskLog.d("NetdiskService", "【Upload-SDK】 !NetDiskApplication.isEnableStartService true");
            return;
        }

        this.scheduler = new TaskScheduler();
        this.scheduler.start();
        NetdiskStatsEngine.getInstance().setScheduler(scheduler);

        this.helper.init(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when onCreate returned early because the flag was off.
        if (this.scheduler != null) {
            this.scheduler.stop();
        }

        if (!BaseApplication.isEnableStartService) {
            return;
        }
        // This calls stop, not destroy, so the helper keeps its scheduler reference.
        this.helper.stop();
    }

    @Override
    public void onStart(final Intent intent, final int i) {
        super.onStart(intent, i);

        // Android can pass a null intent when it restarts the service, and there is no action to
        // read then.
        if (intent == null) {
            return;
        }

        if (!BaseApplication.isEnableStartService) {
            return;
        }

        String action = intent.getAction();
        NetDiskLog.d("NetdiskService", "【Upload-SDK】 action " + action);
        if ("com.baidu.netdisk.ACTION_RESTART_SCHEDULERS".equals(action)) {
            NetDiskLog.d("NetdiskService", "【Upload-SDK】 NetdiskService 重启调度器 ");
            helper.restart2();
        } else if ("com.baidu.netdisk.ACTION_RESET_SCHEDULERS".equals(action)) {
            NetDiskLog.d("NetdiskService", "【Upload-SDK】 NetdiskService 恢复调度器 ");
            helper.clearWaitingForConfirm2G();
        } else if ("com.baidu.netdisk.ACTION_INITIAL_SCHEDULERS".equals(action)) {
            NetDiskLog.d("NetdiskService", "【Upload-SDK】 NetdiskService 初始化调度器 ");
            // Without this check, init would build a second scheduler and its threads and replace
            // the field holding the running one.
            if (!helper.isInited()) {
                helper.init(getApplicationContext());
            }
        } else if ("com.baidu.netdisk.ACTION_DESTROY_SCHEDULERS".equals(action)) {
            NetDiskLog.d("NetdiskService", "【Upload-SDK】 NetdiskService 停止调度器 ");
            helper.destroy();
        } else if ("com.baidu.netdisk.ACTION_SET_SCHEDULERS_TASK_COUNT".equals(action)) {
            NetDiskLog.d("NetdiskService", "【Upload-SDK】 NetdiskService 设置传输器的最大并发数 ");
            // The count falls back to 2 when the extra is missing; it is passed on without any
            // range check.
            int upload_task_count = intent.getIntExtra(
                    "key_schedules_task_count",
                    2);
            helper.setTaskCount(upload_task_count);
        } else {
            // An unknown non-empty action throws only when debug logging is on; otherwise it is
            // silently ignored, as is a null or empty action.
            if (!TextUtils.isEmpty(action) && NetDiskLog.isDebug()) {
                throw new IllegalArgumentException(action + " unhandled");
            }
        }
    }
}
