package com.syronix.iot.union.upload.manager

import app.net.model.ApiResult
import app.thread.ThreadUtils
import com.syronix.iot.union.mid.app_api.bean.CloudfileRespond
import com.syronix.iot.union.upload.database.UploadTask
import upload.entity.UploadError

/**
 * Hands every scheduler event to the callbacks registered on the upload manager, on the main
 * thread. A completed upload first removes its source file when the task asks for that.
 */
internal class UploadCallbackDispatcher(private val scheduler: UploadScheduler) : UploadCallback {
    private fun each(action: (UploadCallback) -> Unit) {
        ThreadUtils.runOrPostRunnable {
            for (callback in scheduler.uploadManager.callbacks) action(callback)
        }
    }

    override fun onWaiting(task: UploadTask) = each { it.onWaiting(task) }

    override fun onStarted(task: UploadTask) = each { it.onStarted(task) }

    override fun onProgress(task: UploadTask) = each { it.onProgress(task) }

    override fun onPaused(task: UploadTask) = each { it.onPaused(task) }

    override fun onCanceled(task: UploadTask) = each { it.onCanceled(task) }

    // 失败原因不向外转发
    override fun onFailure(task: UploadTask, error: UploadError?) = each { it.onFailure(task) }

    override fun onUploadCompleted(task: UploadTask) {
        scheduler.deleteOriginFile(scheduler.appContext, task)
        each { it.onUploadCompleted(task) }
    }

    override fun onSyncing(task: UploadTask) = each { it.onSyncing(task) }

    override fun onSyncError(task: UploadTask, ret: ApiResult.Failure) = each { it.onSyncError(task, ret) }

    override fun onSyncSuccess(task: UploadTask, result: CloudfileRespond) = each { it.onSyncSuccess(task, result) }
}
