/*
 * Pauses each given task. A running job is cancelled and unregistered, and a semaphore permit is
 * returned only when the id is also in failedTaskIds. The pause is then reported to the listener,
 * and a waiting task is tried on the IO dispatcher. File paths are gathered and passed in one call
 * to BaiduYunViewModel.pauseDownloadTasks after the loop, so a null list still makes that call
 * with an empty list.
 */
package com.syronix.iot.union.upload.manager

import app.common.log.Logger2
import com.syronix.iot.union.ui.cloudfile.viewmodel.BaiduYunViewModel
import com.syronix.iot.union.upload.database.UploadTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//-----------------------------------------------------------------------------
//  暂停任务
//-----------------------------------------------------------------------------
/**********************************************************************************************
 * @function: 暂停任务
 **********************************************************************************************/
internal suspend fun pauseUploadTasks(self: UploadScheduler, tasks: List<UploadTask>?) {
    val filePaths: MutableList<String> = ArrayList()

    // forEach is inline, so the suspending withContext call below is allowed inside it.
    tasks?.forEach {
        val taskId = it.id
        // 1. 取消正在上传的任务，并归还其占用的许可
        if (self.activeJobs.containsKey(taskId)) {
            self.activeJobs[taskId]?.cancel()
            self.removeActiveJob(taskId)

            if (self.failedTaskIds.containsKey(taskId)) {
                self.failedTaskIds.remove(taskId)
                self.uploadSemaphore.release()
                Logger2.log("UploadScheduler", "semaphore.avail=${self.uploadSemaphore.availablePermits()}")
            }
        }

        // 2. 更新状态为“已暂停”
        self.listener.onPaused(it)

        // 3. 收集文件路径，待批量回调
        filePaths.add(it.filePath)

        // 4. 尝试启动下一个等待中的任务
        withContext(Dispatchers.IO) {
            pauseUploadStartNext(self)
        }
    }

    // 批量回调百度网盘
    BaiduYunViewModel.pauseDownloadTasks(filePaths)

}
