package com.syronix.iot.union.upload.manager

import com.syronix.iot.union.upload.data.UploadStatus
import com.syronix.iot.union.upload.database.UploadDao

/**
 * The queue operations the scheduler runs on its DAO (on its IO scope). Waiting tasks start at
 * once while a permit is free, or join the queue; canceled and deleted tasks lose their running
 * job and the queue moves on.
 */
internal suspend fun UploadDao.enqueueTaskIds(taskIds: List<Long>, scheduler: UploadScheduler, immediately: Boolean) {
    batchUpdateStatus(taskIds, UploadStatus.WAITING)
    if (immediately) {
        enqueueTasks(scheduler, taskIds, false)
    } else {
        taskIds.forEach { scheduler.executeTask(it) }
        scheduler.startNextTask()
    }
}

internal fun UploadDao.cancelUploadTasks(taskIds: List<Long>, scheduler: UploadScheduler) {
    stopJobs(taskIds, scheduler)
    batchUpdateStatus(taskIds, UploadStatus.CANCEL)
    getTasks(taskIds).forEach { scheduler.listener.onCanceled(it) }
    scheduler.startNextTask()
}

internal fun UploadDao.deleteUploadTasks(taskIds: List<Long>, scheduler: UploadScheduler) {
    stopJobs(taskIds, scheduler)
    deleteByIds(taskIds)
    scheduler.startNextTask()
}

private fun stopJobs(taskIds: List<Long>, scheduler: UploadScheduler) {
    taskIds.forEach { id ->
        // The job's own finally block returns its permit and starts the next task.
        scheduler.activeJobs[id]?.cancel()
    }
}

/** Removes the tasks from the list, as delete does. */
internal fun UploadScheduler.removeUpload(taskIds: List<Long>) = deleteUpload(taskIds)

/** Paused or failed tasks go back to waiting and start as permits allow. */
internal fun UploadScheduler.resumeUpload(taskIds: List<Long>) = enqueueTasks(taskIds, true)
