/*
 * Puts an upload scheduler and a sync controller behind one object that also holds the listener
 * list. Task and path operations are forwarded to the scheduler, which is built with a reference
 * to this manager. Sync requests go to the controller. init must run before sync, because it
 * creates the controller and wires it to the scheduler.
 */
package com.syronix.iot.union.upload.manager

import android.content.Context
import upload.config.UploadConfig2
import upload.entity.UploadEntity
import com.syronix.iot.union.mid.app_api.bean.CloudfileUpload
import com.syronix.iot.union.upload.database.UploadTask

/**
 * [UploadManager] manages upload tasks.
 */
class UploadManager(config: UploadConfig2) {

    private val scheduler = UploadScheduler(config, this)
    private lateinit var syncController: SyncController


    /**
     * Listeners are compared with equals, so adding the same callback twice keeps one entry, and
     * removing an absent one does nothing.
     */
    val callbacks: MutableList<UploadCallback> by lazy {
        mutableListOf()
    }

    fun addCallback(callback: UploadCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }


    fun removeCallback(callback: UploadCallback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback)
        }
    }

    fun addEntities(entities: List<UploadEntity>) = scheduler.batchUploadFiles(entities)

    suspend fun getAllTasks(): List<UploadTask> = scheduler.selectAllTasks2()

    fun deleteTask(id: Long) = scheduler.pauseUpload(listOf(id))

    fun deleteTasks(ids: List<Long>) {
        scheduler.pauseUpload(ids)
    }

    fun removeTasks(ids: List<Long>) = scheduler.removeUpload(ids)

    fun cancelTask(id: Long) = scheduler.cancelUpload(listOf(id))

    fun cancelTasks(ids: List<Long>) = scheduler.cancelUpload(ids)

    fun pauseTasks(ids: List<Long>) = scheduler.pauseUpload(ids)

    fun resumeTask(id: Long) = scheduler.resumeUpload(listOf(id))

    fun resumeTasks(ids: List<Long>) = scheduler.resumeUpload(ids)

    /**
     * The path-based calls forward download events, keyed by file path, to the scheduler.
     */
    fun uploadPaths(paths: List<String>) = scheduler.uploadDownloaded(paths)

    fun cancelPaths(paths: List<String>) = scheduler.onDownloadCanceled(paths)

    fun pausePaths(paths: List<String>) = scheduler.onDownloadFailed(paths)

    fun resumePaths(paths: List<String>) = scheduler.onDownloadProgress(paths)

    fun sync(task: UploadTask, childId: Long, list: ArrayList<CloudfileUpload>) =
        syncController.sync(task, childId, list)

    fun init(context: Context) {
        scheduler.setContext(context)
        // The controller shares this manager's scheduler, so its sync status updates reach the
        // same scheduler that runs the uploads.
        syncController = SyncController().apply {
            uploadScheduler = scheduler
        }
    }

}
