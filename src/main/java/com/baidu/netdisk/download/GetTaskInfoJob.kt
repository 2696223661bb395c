/*
 * Fetches one task by id and maps the BND status to a DownloadStatus by matching numeric values.
 * It returns a UserDownloadInfo with ERROR_DEFAULT. A null task, a null status or a status with no
 * matching value gives ERROR_UNKNOW and null data.
 */
package com.baidu.netdisk.download

import com.baidu.library.BND
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.external.operation.toErrorInfo

class GetTaskInfoJob(
    private val taskId: Int,
    private val callback: ITransmitterCallBack<UserDownloadInfo>
) : BaseJob("GetDownloadTaskInfoJob") {

    override fun performExecute() {
        val taskInfo = BND.getInstance().bndGetTaskInfo(taskId)
        if (taskInfo == null || taskInfo.status == null) {
            callback.onResult(TransmitterResult(ErrorCode.ERROR_UNKNOW.toErrorInfo(), null))
            return
        }

        val status = DownloadStatus.values().find {
            it.value == taskInfo.status.value
        }

        if (status == null) {
            callback.onResult(TransmitterResult(ErrorCode.ERROR_UNKNOW.toErrorInfo(), null))
            return
        }

        // The BND error code's value is carried as the last field, separate from the job's own
        // result code.
        val result = UserDownloadInfo(status,
            taskInfo.fileSize,
            taskInfo.downloadSize,
            taskInfo.downloadSpeed,
            taskId,
            taskInfo.fsid,
            taskInfo.errCode.value)
        callback.onResult(TransmitterResult(ErrorCode.ERROR_DEFAULT.toErrorInfo(), result))
    }
}
