/*
 * Front for upload task management: add2UploadList first checks connectivity and the WiFi-only
 * setting, reports any failure through the callback, and only then hands the request to an
 * UploadTaskDispatcher. Every other method forwards unchanged to that one dispatcher, which the
 * constructor creates for the account and session. After the hand-off, an optional interceptor is
 * told to pass.
 */
package com.baidu.netdisk.upload.task;

import android.net.Uri;

import com.baidu.netdisk.BaseApplication;
import com.baidu.netdisk.base.utils.NetConfigUtil;
import com.baidu.netdisk.external.ErrorCode;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.kernel.util.network.ConnectivityState;
import com.baidu.netdisk.localfile.utility.FilterType;
import com.baidu.netdisk.upload.base.ITransferInterceptor;
import com.baidu.netdisk.upload.base.IUploadInfoGenerator;
import com.baidu.netdisk.upload.base.ResultCallback;
import com.baidu.netdisk.upload.chunk.convert.UploadResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 上传任务管理代理类，添加任务前先判断网络状态，其余操作直接转交给{@link UploadTaskDispatcher}
 */
public final class UploadTaskManagerProxy implements IUploadTaskManager {

    /**
     * Single dispatcher that receives every forwarded call for this account and session.
     */
    private UploadTaskDispatcher scheduler;

    /**
     * Optional hook notified after a task is handed to the dispatcher; the constructor sets it to
     * null.
     */
    private ITransferInterceptor interceptor;

    public UploadTaskManagerProxy(final String accountId, final String sessionId) {
        this.scheduler = new UploadTaskDispatcher(accountId, sessionId);
        this.interceptor = null;
    }

    @Override
    public final void add2UploadList(final IUploadInfoGenerator info, final IUploadProcessorFactory factory, final ResultCallback callback) {
        // Order of checks: with no connection at all the result is ERROR_NETWORK_NO_CONNECTION
        // even when WiFi-only is on, because the method returns before the WiFi test.
        NetDiskLog.d("UploadTaskManagerProxy", "【Upload-SDK】 add2UploadList 网络状态判断开始");
        //网络判断,有连接才可添加任务
        if (!ConnectivityState.isConnected(BaseApplication.getInstance())) {
            // With a null callback, a failed check returns silently and no task is added.
            if (null != callback) {
                callback.onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_NETWORK_NO_CONNECTION));
            }
            return;
        }
        //如果开启仅限WiFi上传，并且设备的WiFi开关无效，直接返回
        if (NetConfigUtil.getInstance().isWiFiOnlyChecked() && !ConnectivityState.isWifiEnabled(BaseApplication.getInstance())) {
            if (null != callback) {
                callback.onResult(UploadResult.fromErrorCode(ErrorCode.ERROR_WAITING_FOR_WIFI));
            }
            return;
        }
        NetDiskLog.d("UploadTaskManagerProxy", "【Upload-SDK】 add2UploadList 网络状态判断结束");

        // Reached only when both checks pass; from here the dispatcher receives the same callback.
        this.scheduler.add2UploadList(info, factory, callback);

        // Runs once the dispatcher call returns, whatever that call reported.
        if (null != interceptor) {
            interceptor.pass();
        }
    }

    /**
     * The counts and lists below come straight from the dispatcher, with no network checks.
     */
    @Override
    public final int getAllActiveTaskSize() {
        return scheduler.getAllActiveTaskSize();
    }

    @Override
    public final int getAllProcessingTaskSize() {
        return scheduler.getAllProcessingTaskSize();
    }

    @Override
    public final ArrayList<UploadTask3> getAllUploadTasks() {
        return scheduler.getAllUploadTasks();
    }

    @Override
    public final ArrayList<UploadTask3> getFailedTasks() {
        return scheduler.getFailedTasks();
    }

    @Override
    public final ArrayList<UploadTask3> getPausedTasks() {
        return scheduler.getPausedTasks();
    }

    @Override
    public final ArrayList<UploadTask3> getRunningTasks() {
        return scheduler.getRunningTasks();
    }

    @Override
    public final ArrayList<UploadTask3> getSuccessTasks() {
        return scheduler.getSuccessTasks();
    }

    @Override
    public final UploadTask3 getTaskByID(final int id) {
        return scheduler.getTaskByID(id);
    }

    @Override
    public final ArrayList<UploadTask3> getUploadState(final List<Integer> ids) {
        return scheduler.getUploadState(ids);
    }

    @Override
    public final HashMap<Uri, UploadTask3> getUploadStateByPath(final ArrayList<Uri> paths) {
        return scheduler.getUploadStateByPath(paths);
    }

    @Override
    public final UploadTask3 getUploadTaskByRemoteUrl(final String remoteUrl) {
        return scheduler.getUploadTaskByRemoteUrl(remoteUrl);
    }

    @Override
    public final int pauseAllTasks() {
        return scheduler.pauseAllTasks();
    }

    /**
     * Pause and resume calls skip the connectivity checks that guard adding tasks.
     */
    @Override
    public final void pauseTask(final int taskId) {
        scheduler.pauseTask(taskId);
    }

    @Override
    public final void pauseTasks(final List<Integer> ids, final ResultCallback callback) {
        scheduler.pauseTasks(ids, callback);
    }

    @Override
    public final HashSet<String> queryAllUrlsByType(final FilterType filterType) {
        return scheduler.queryAllUrlsByType(filterType);
    }

    /**
     * Two re-upload forms: int ids with a callback, or long ids with no result reported here.
     */
    @Override
    public final void reUpload(final List<Integer> ids, final ResultCallback callback) {
        scheduler.reUpload(ids, callback);
    }

    @Override
    public final void reUpload(final long... ids) {
        scheduler.reUpload(ids);
    }

    @Override
    public final void removeTask(final List<Integer> ids, final boolean delFileFlag, final ResultCallback callback) {
        scheduler.removeTask(ids, delFileFlag, callback);
    }

    /**
     * Single-id form reports no result; the list overload below reports through a callback.
     */
    @Override
    public final void resumeToPending(final int taskId) {
        scheduler.resumeToPending(taskId);
    }

    @Override
    public final void resumeToPending(final ArrayList<Integer> ids, final ResultCallback callback) {
        scheduler.resumeToPending(ids, callback);
    }

    @Override
    public final void resumeToRunning(final int taskId) {
        scheduler.resumeToRunning(taskId);
    }

    @Override
    public final void resumeToRunning(final List<Integer> ids, final ResultCallback callback) {
        scheduler.resumeToRunning(ids, callback);
    }

    @Override
    public final void startAllTasks() {
        scheduler.startAllTasks();
    }

    /**
     * Starts scheduling in the dispatcher; like the other forwarded calls, it bypasses the network
     * checks.
     */
    @Override
    public final void startScheduler() {
        scheduler.startScheduler();
    }
}
