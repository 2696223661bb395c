/*
 * Starts or queues each task id in turn, then refreshes queue positions and, when resuming, passes
 * the tasks' file paths to BaiduYunViewModel on the main thread.
 */
package com.syronix.iot.union.upload.manager

import app.common.log.Logger2
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun enqueueTasks(self: UploadScheduler, taskIds: List<Long>, isResume: Boolean) {
    val filePaths: MutableList<String> = ArrayList()
    for (taskId in taskIds) {
        // Rechecked for every id rather than once for the whole batch.
        if (self.canStartImmediately()) {
            Logger2.log("UploadScheduler", "startUpload->taskId:$taskId")
            self.startUpload(taskId)
        } else {
            Logger2.log("UploadScheduler", "addToWaitingQueue->taskId:$taskId")
            self.addToQueue(taskId)
            self.updateWaitingStatusAndNotify(taskId)
        }
    }
    // Runs once after the loop, so positions reflect every id queued above.
    self.updateQueuePositions()
    if (isResume) {
        self.uploadDao.getTasks(taskIds).forEach { task ->
            filePaths.add(task.filePath)
        }
        withContext(Dispatchers.Main) {
            BaiduYunViewModel.startDownloadTasks(filePaths)
        }
    }
}
