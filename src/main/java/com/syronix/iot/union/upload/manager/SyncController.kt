/*
 * Hands a finished upload task to the cloud for transfer and records the outcome on the task. A
 * sync call first marks the task SYNCING and reports it to the scheduler on the caller's thread.
 * It then runs the request on an IO coroutine and switches to the main dispatcher before touching
 * the task again. Every outcome ends in a call to the scheduler's updateSyncTask, so the scheduler
 * sees both the start and the end.
 */
package com.syronix.iot.union.upload.manager

import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.CloudfileApi2
import com.syronix.iot.union.mid.app_api.bean.CloudfileUpload
import com.syronix.iot.union.upload.data.SyncStatus
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.upload.database.UploadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 转存管理
 * 托付机云处理，本地不管
 * 做了以下工作：
 * 1、标记任务为合成中，并执行同步到机云。
 * 2、完成合成任务。
 */
class SyncController : KoinComponent {
    /**
     * The job returned by launch is not kept, so this class cannot cancel a request that is in
     * flight.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val cloudApi: CloudfileApi2 by inject()
    /**
     * The owner sets this right after construction; calling sync before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var uploadScheduler: UploadScheduler

    fun sync(task: UploadTask, childId: Long, list: ArrayList<CloudfileUpload>) {
        // The status is stored and reported before the request starts, so observers see SYNCING
        // even when the request later fails.
        task.syncStatus = SyncStatus.SYNCING
        uploadScheduler.updateSyncTask(task, null, null)
        scope.launch {
            val ret = cloudApi.uploadFiles(
                childId,
                list,
                task.uploadSource.let {
                    // The upload source is mapped to a numeric code sent with the request; every
                    // source other than CAMERA and BAIDU_YUN shares the fallback code.
                    when (it) {
                        UploadSource.CAMERA -> 11
                        UploadSource.BAIDU_YUN -> 7
                        else -> 2
                    }
                }
            )
            // The task's state and the scheduler updates are changed on the main thread once the
            // IO call has returned.
            withContext(Dispatchers.Main) {
                when (ret) {
                    is ApiResult.Success -> {
                        Logger2.info(TAG, "Sync result=${ret.value}")
                        val data = ret.value
                        // If a Success carries a null value, the task is marked as an error.
                        if (data == null) {
                            task.syncStatus = SyncStatus.ERROR
                            task.syncError = "unknown error"
                            uploadScheduler.updateSyncTask(
                                task,
                                null,
                                ApiResult.Failure(
                                    -1,
                                    "unknown error",
                                    SyncStatus.ERROR.ordinal,
                                    SyncStatus.ERROR.name,
                                    null
                                )
                            )
                        }
                        data?.let {
                            // Only the first entry of the response list decides the result. An
                            // empty or null list gives a null status, which is not 0, so the task
                            // becomes ERROR with "unknown error".
                            val status = it.list?.firstOrNull()
                            if (status?.uploadStatus == 0) {
                                task.syncStatus = SyncStatus.COMPLETED
                                task.syncError = ""
                            } else {
                                task.syncStatus = SyncStatus.ERROR
                                task.syncError =
                                    status?.uploadStatusMessage ?: "unknown error"
                            }
                            // The scheduler receives the response and a Failure in both branches;
                            // the Failure's message is the first entry's status message, or null.
                            uploadScheduler.updateSyncTask(
                                task,
                                it,
                                ApiResult.Failure(
                                    -1,
                                    status?.uploadStatusMessage,
                                    SyncStatus.ERROR.ordinal,
                                    SyncStatus.ERROR.name,
                                    null
                                )
                            )
                        }
                    }

                    is ApiResult.Failure -> {
                        Logger2.error(TAG, "Sync error=$ret")
                        task.syncStatus = SyncStatus.ERROR
                        task.syncError = ret.toString()
                        uploadScheduler.updateSyncTask(task, null, ret)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "SyncController"
    }

}
