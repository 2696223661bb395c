/*
 * Lists the current account's download tasks filtered by status and converts each to a
 * UserDownloadInfo for the callback. The filter, token, account and listing result are each
 * checked in turn, and the first failure ends the job with its own error code and null data.
 */
package com.baidu.netdisk.download

import com.baidu.library.BND
import com.baidu.library.TaskStatus
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.external.operation.toErrorInfo

class ListTaskInfoJob(
    private val status: DownloadStatus,
    private val callback: ITransmitterCallBack<List<UserDownloadInfo>>
) : BaseJob("getDownloadTaskInfo") {

    override fun performExecute() {
        // The filter is translated by numeric value; a DownloadStatus with no TaskStatus
        // counterpart gives ERROR_PARAMS_ERROR.
        val bndStatus = TaskStatus.values().find { it.value == status.value }
        if (bndStatus == null) {
            callback.onResult(TransmitterResult(ErrorCode.ERROR_PARAMS_ERROR.toErrorInfo(), null))
            return
        }
        val instance = ApaasBase.instance
        val token = instance.token
        val accountInfo = instance.accountInfo
        if (token == null || accountInfo == null) {
            callback.onResult(TransmitterResult(ErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(), null))
            return
        }

        // This matches the pid AddDownloadJob sets, so it selects tasks created under the same
        // account.
        val bizId = accountInfo.appId + accountInfo.thirdID
        val result = BND.getInstance().bndGetTaskInfos(bizId, bndStatus)

        // Only a null result is an error; an empty list is returned as success with no entries.
        if (result == null) {
            callback.onResult(TransmitterResult(ErrorCode.ERROR_UNKNOW.toErrorInfo(), null))
            return
        }

        val userDownloadInfoList = mutableListOf<UserDownloadInfo>()
        result.forEach {
            // Unlike GetTaskInfoJob, an unmatched status is kept as null rather than rejected;
            // DownloadPollTask then skips such entries when looking for changes.
            val downloadStatus = DownloadStatus.values().find { downloadStatus ->
                downloadStatus.value == it.status.value
            }
            userDownloadInfoList.add(
                UserDownloadInfo(
                    downloadStatus,
                    it.fileSize,
                    it.downloadSize,
                    it.downloadSpeed,
                    it.taskId,
                    it.fsid,
                    it.errCode.value
                )
            )
        }
        callback.onResult(TransmitterResult(ErrorCode.ERROR_DEFAULT.toErrorInfo(), userDownloadInfoList))
    }
}
