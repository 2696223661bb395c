/*
 * Turns upload status messages into UploadInterface.onStateChange calls on the handler's thread.
 * Only messages with what 102 are handled. arg1 carries the task id and arg2 a state code, which
 * is mapped to a smaller state value: 10 gives -2, 110 gives 1, 105 gives 2, and 100 and 104 both
 * give 0. Code 106 gives -1 and also carries error details from the message bundle. Other codes
 * are ignored.
 */
package com.baidu.netdisk.upload

import android.os.Message

import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.kernel.android.ext.WeakReferenceHandler
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.upload.chunk.convert.UploadControlModel
import com.baidu.netdisk.upload.chunk.convert.UploadResult

/**
 * The UploadInterface is held through WeakReferenceHandler, which passes it in as a nullable
 * reference.
 */
class TransferHandler(
    reference: UploadInterface
) : WeakReferenceHandler<UploadInterface>(reference){

    override fun handleMessage(reference: UploadInterface?, msg: Message) {
        NetDiskLog.d("TransferHandler", "【Upload-Interface】 handleMessage reference:$reference")
        // When there is no reference, the message is dropped and no state change is reported.
        if (reference == null) return
        // 102：上传任务状态更新消息
        if (msg.what == 102) {
            val data = msg.data
            var errorNum: Int? = null
            var errorMsg: String? = null
            // With no bundle, errorNum and errorMsg stay null, and the failed branch falls back to
            // -1 and "".
            if (data != null) {
                // A missing extra_info_num key reads as -1.
                errorNum = data.getInt("extra_info_num", -1)
                errorMsg = data.getString("extra_info")
            }
            // Any arg2 value not listed below is ignored without a callback.
            when (msg.arg2) {// arg2为任务状态，arg1为taskId
                10 -> {
                    NetDiskLog.d("TransferHandler", "【Upload-Interface】 MESSAGE_UPLOAD_UPDATE STATE_DELETED")
                    reference.onStateChange(-2, msg.arg1,
                        UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT))
                }
                110 -> {
                    NetDiskLog.d("TransferHandler", "【Upload-Interface】 MESSAGE_UPLOAD_UPDATE STATE_FINISHED")
                    reference.onStateChange(1, msg.arg1,
                        UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT))
                }
                105 -> {
                    NetDiskLog.d("TransferHandler", "【Upload-Interface】 MESSAGE_UPLOAD_UPDATE STATE_PAUSE")
                    reference.onStateChange(2, msg.arg1,
                        UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT))
                }
                // Pending (100) and running (104) both report state 0, so the receiver cannot tell
                // them apart.
                100 -> {
                    NetDiskLog.d(
                        "TransferHandler", "【Upload-Interface】 MESSAGE_UPLOAD_UPDATE STATE_PENDING"
                    )
                    reference.onStateChange(0, msg.arg1,
                        UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT))
                }
                106 -> {
                    NetDiskLog.d("TransferHandler", "【Upload-Interface】 MESSAGE_UPLOAD_UPDATE STATE_FAILED errorNum $errorNum")
                    val code = errorNum ?: -1
                    val message = errorMsg ?: ""
                    val result = UploadResult()
                    // success is true only when the error number equals ERROR_DEFAULT.mErrno, even
                    // though the task is in the failed state.
                    result.success = code == ErrorCode.ERROR_DEFAULT.mErrno
                    val controlModel = UploadControlModel()
                    controlModel.errorNum = code
                    controlModel.errorMsg = message
                    result.controlModel = controlModel
                    reference.onStateChange(-1, msg.arg1, result)
                }
                104 -> {
                    NetDiskLog.d("TransferHandler", "【Upload-Interface】 MESSAGE_UPLOAD_UPDATE STATE_RUNNING")
                    reference.onStateChange(0, msg.arg1,
                        UploadResult.fromErrorCode(ErrorCode.ERROR_DEFAULT))
                }
            }
        }
    }

}
