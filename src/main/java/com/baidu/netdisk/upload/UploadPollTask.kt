/*
 * Each timer tick reads all upload tasks for the current account and groups them by state. It
 * sends the group under key 0 to the callback. When that group is missing or empty, it stops the
 * owner's timer instead, so polling ends once no task is running.
 */
package com.baidu.netdisk.upload

import com.baidu.netdisk.account.AccountUtils
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.transmit.UploadTaskModel
import com.baidu.netdisk.upload.chunk.convert.UploadModelBuilder
import com.baidu.netdisk.upload.chunk.convert.UploadResult
import com.baidu.netdisk.upload.task.UploadTaskManagerProxy

import java.util.TimerTask

class UploadPollTask(
    private val owner: UploadCallbackTimer, private val callback: ITransmitterCallBack<List<UploadTaskModel>>
) :   TimerTask() {

    override fun run() {
        val uploadTasks = UploadTaskManagerProxy(
            AccountUtils.getInstance().bduss, AccountUtils.getInstance().uid).getAllUploadTasks()
        val uploadResult = UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT)
        val uploadingTasks = UploadModelBuilder.groupTasksByState(uploadTasks)
        uploadResult.uploadTasksByType = uploadingTasks
        // 0：运行中的任务
        var uploadingList = uploadResult.uploadTasksByType[0]
        // A missing group under key 0 is treated as an empty list.
        uploadingList = if(uploadingList != null) uploadingList
        else ArrayList<UploadTaskModel>()
        // When the list is empty, the callback gets nothing on this tick, and the timer is
        // cancelled from inside its own task.
        if(uploadingList.isEmpty()) {
            owner.stopPolling()
            return
        }
        val controlModel = uploadResult.controlModel
        // The error info always comes from the ERROR_DEFAULT result built above.
        val errorInfoNew = ErrorInfo(controlModel.errorNum, controlModel.errorMsg)
        val result = TransmitterResult<List<UploadTaskModel>>(errorInfoNew, uploadingList)
        callback.onResult(result)
    }
}
