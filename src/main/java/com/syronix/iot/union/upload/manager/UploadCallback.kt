/*
 * Defines the listener for a task's lifecycle, covering upload states followed by sync states. The
 * sync outcomes carry the Failure or the cloud response.
 */
package com.syronix.iot.union.upload.manager

import app.net.model.ApiResult
import upload.entity.UploadError
import com.syronix.iot.union.mid.app_api.bean.CloudfileRespond
import com.syronix.iot.union.upload.database.UploadTask

interface UploadCallback {
    fun onWaiting(task: UploadTask)
    fun onStarted(task: UploadTask)
    fun onProgress(task: UploadTask)
    fun onPaused(task: UploadTask)
    fun onCanceled(task: UploadTask)
    /**
     * The error may be omitted, and it then defaults to null.
     */
    fun onFailure(task: UploadTask, error: UploadError? = null)
    fun onUploadCompleted(task: UploadTask)
    fun onSyncing(task: UploadTask)
    fun onSyncError(task: UploadTask, ret: ApiResult.Failure)
    fun onSyncSuccess(
        task: UploadTask,
        result: CloudfileRespond
    )
}
