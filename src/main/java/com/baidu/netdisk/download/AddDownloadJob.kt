/*
 * Creates a download task in the BND library for a UserDownloadTask and then starts it, reporting
 * the outcome through the optional callback. performExecute reads the token and account from
 * ApaasBase and fills a TaskCreateInfo. It calls bndCreateTask, writes the returned id back into
 * the task, and starts the task only if creation succeeded or the task already existed. Each path
 * calls onResult once when a callback is set.
 */
package com.baidu.netdisk.download

import com.baidu.library.BND
import com.baidu.library.ErrorCode
import com.baidu.library.TaskCreateInfo
import com.baidu.netdisk.ApaasBase
import com.baidu.netdisk.executor.job.BaseJob
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.external.operation.toErrorInfo
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.google.gson.Gson

class AddDownloadJob(
    private val task: UserDownloadTask,
    private val callback: ITransmitterCallBack<UserDownloadTask>?
) : BaseJob("AddDownloadJob") {

    /**
     * A null code falls back to BNDSDK_ERROR, so a message is always looked up.
     */
    private fun getErrorMessage(errorCode: ErrorCode?): String {
        return BND.bndGetErrorMsg(errorCode?: ErrorCode.BNDSDK_ERROR)
    }

    override fun performExecute() {
        val instance = ApaasBase.instance
        val token = instance.token
        val accountInfo = instance.accountInfo
        // Without both values no task is created and the caller gets ERROR_ACCOUNT_INVALID with
        // null data.
        if (token == null || accountInfo == null) {
            callback?.onResult(TransmitterResult(com.baidu.netdisk.external.ErrorCode.ERROR_ACCOUNT_INVALID.toErrorInfo(), null))
            return
        }
        val createInfo = TaskCreateInfo()
        createInfo.token = token.spaceToken
        createInfo.localPath = task.localPath
        // This is the same expression ListTaskInfoJob passes as bizId when listing tasks.
        createInfo.pid = accountInfo.appId + accountInfo.thirdID
        createInfo.fsid = task.fsid
        createInfo.fileSize = task.fileSize
        // An empty dlink gives an empty extraInfo; otherwise it is JSON with a single "dlink"
        // field.
        createInfo.extraInfo = if (task.dlink.isEmpty()) "" else Gson().toJson(DownloadExtraInfo(task.dlink))

        val result = BND.getInstance().bndCreateTask(createInfo)
        val errCode = result?.errCode
        // The task object is mutated and handed back in the result; a null create result leaves
        // taskId at -1.
        task.taskId = result?.taskId ?: -1
        NetDiskLog.d("AddDownloadJob", "bndCreateTask error = $errCode")
        // An already existing task counts as success, so adding it again just starts it; the
        // reported code is then the start result, not the create result.
        if (errCode == ErrorCode.BNDSDK_SUCCESS || errCode == ErrorCode.TASK_ERR_ALREADY_EXIST) {
            //开启下载
            val startRet = BND.getInstance().bndStartTask(task.taskId)
            NetDiskLog.d("AddDownloadJob", "bndStartTask error = $startRet")
            callback?.onResult(
                TransmitterResult(
                    ErrorInfo(startRet?.value ?: -1, getErrorMessage(startRet)),
                    task
                )
            )
        } else {
            // A failed create reports the create code, or -1 when the result was null, and still
            // returns the task.
            callback?.onResult(
                TransmitterResult(
                    ErrorInfo(errCode?.value ?: -1, getErrorMessage(errCode)),
                    task
                )
            )
        }
    }
}
