/*
 * Copies an UploadTask3's fields into a new UploadTaskModel. It turns the stored extra info number
 * into an error code and message, and the transfer status into the UI state used for grouping.
 */
package com.baidu.netdisk.upload.chunk.convert

import com.baidu.netdisk.base.utils.FileCategory
import com.baidu.netdisk.base.utils.FileType
import com.baidu.netdisk.transmit.UploadTaskModel
import com.baidu.netdisk.upload.task.UploadTask3
import com.baidu.netdisk.upload.transmitter.constant.TransmitErrorCodes

/**
* 将 UploadTask3 转换为 UploadTaskModel
*/
internal object UploadTaskConverter {
    /**
     * 将UploadTask3转换为UploadTaskModel model
     * @param task
     * @return UploadTaskModel
     */
    fun toUploadTaskModel(task: UploadTask3): UploadTaskModel {
        val model = UploadTaskModel()
        model.apply {
            taskId = task.taskId
            fileName = task.fileName
            fileSize = task.fileSize
            createTime = task.createTime
            taskLocalPath = task.taskLocalPath
            taskRemotePath = task
                .taskRemotePath
            fsId = task.fsId
            isDir = task.isDir
            size = task.fileSize
            offsetSize = task.offsetSize
            // Rate is carried over only while the status is 104; for any other status it is
            // reported as 0.
            rate = if (task.status == 104) task.rate else 0
            // toErrorCode is called twice with the same number, once for the code and once for the
            // message.
            errorCode = TransmitErrorCodes.toErrorCode(task.extraInfoNum).mErrno
            errorMsg = TransmitErrorCodes
                .toErrorCode(task.extraInfoNum)
                .mErrmsg
            category = FileCategory.getFileCategory(FileType.getType(task.fileName, false))
            state = toModelState(task.status)
        }

            return model
        }

        /**
         * 将传输状态转化为绑定UI的状态
         * @param status 任务传输状态
         * @return state 0： 成功， 1： 进行中， 2：停止， -1:失败
         */
        private fun toModelState(status: Int): Int {
        // Any status other than these four, including 104, maps to 0, the same value as finished.
        return when (status) {
            100 -> {0}
            110 -> {1}
            105 -> {2}
            106 -> {-1}
            else -> 0
        }
    }
}
