/*
 * Background job that loads every upload task for the current account, groups them by UI state and
 * hands the result to the caller's callback.
 */
package com.baidu.netdisk.upload.job

import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.upload.base.IUploadCallback
import com.baidu.netdisk.upload.base.ResultCallback
import com.baidu.netdisk.upload.chunk.convert.UploadModelBuilder
import com.baidu.netdisk.upload.chunk.convert.UploadResult
import com.baidu.netdisk.upload.task.UploadTaskManagerProxy

internal class GetAllUploadTasksJob(
    private val callback: IUploadCallback
): BaseJob("GetAllUploadTasksJob") {
    override fun performExecute() {
        NetDiskLog.d(TAG, "【Upload-Interface】 获取所有任务列表 开始")

        // 获取数据
        val manager = UploadTaskManagerProxy(
          AccountUtils.getInstance().bduss,
          AccountUtils.getInstance().uid
        )
        // The manager is built from the bduss and uid current when the job runs, so the tasks
        // belong to that signed-in account.
        val uploadTasks = manager.getAllUploadTasks()

        // 组装返回参数
        val result = UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT).apply {
            // The result always carries ERROR_DEFAULT together with the grouped map.
            uploadTasksByType = UploadModelBuilder.groupTasksByState(uploadTasks)
        }
        ResultCallback(callback).onResult(result)
        NetDiskLog.d(TAG, "【Upload-Interface】 获取所有任务列表 总任务数：${uploadTasks.size} 结束")
    }

    companion object {
        const val TAG = "GetAllUploadTasksJob"
    }
}
