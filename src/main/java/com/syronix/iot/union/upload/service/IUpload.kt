package com.syronix.iot.union.upload.service

import com.syronix.iot.union.upload.database.UploadTask
import upload.entity.UploadEntity

/** The upload operations that UploadCenter carries out and the upload view models hand on. */
interface IUpload {
    fun upload(entities: List<UploadEntity>)

    fun startUpload(taskId: Long)

    fun resumeUpload(taskId: Long)

    fun pauseUpload(taskId: Long)

    fun cancelUpload(taskId: Long)

    fun batchResumeUpload(taskIdList: List<Long>)

    fun batchPauseUpload(taskIdList: List<Long>)

    fun batchDeleteUpload(taskIdList: List<Long>)

    fun batchCancelUpload(taskIdList: List<Long>)

    fun onDownloadFailed(paths: List<String>)

    fun uploadDownloaded(paths: List<String>)

    fun onDownloadProgress(paths: List<String>)

    fun onDownloadCanceled(paths: List<String>)

    fun sync(task: UploadTask)

    suspend fun selectAllUploadTasks(): List<UploadTask>
}
