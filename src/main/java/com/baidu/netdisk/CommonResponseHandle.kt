/*
 * Wraps one API call and reports its outcome to a ResultReceiver. It sends code 1 with an
 * ErrorInfo and the result parcel, or code 2 when the call throws or the input is missing. request
 * runs the call, checks the returned error code for token expiry, then sends success. With a null
 * receiver every report is a no-op.
 */
package com.baidu.netdisk

import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import androidx.annotation.Keep
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.model.AccountTokenInfo
import com.baidu.netdisk.model.ThirdAccount

@Keep
class CommonResponseHandle(
    private val tag: String,
    private val receiver: ResultReceiver?) {

    private fun onException(receiver: ResultReceiver?, exception: Throwable) {
        NetDiskLog.e(tag, exception.message)
        val bundle = Bundle()
        bundle.putParcelable(
            "task_result_error_key",
            ErrorInfo(-1, exception.message.orEmpty()))
        // 2：失败
        receiver?.send(2, bundle)
    }

    private fun onSuccess(
        receiver: ResultReceiver?, errorInfo: ErrorInfo, data: Parcelable?
    ) {
        NetDiskLog.d(tag, "errorInfo = $errorInfo, data = $data")
        val bundle = Bundle()
        bundle.putParcelable("task_result_error_key", errorInfo)
        bundle.putParcelable("com.baidu.netdisk.RESULT", data)
        // 1：成功
        receiver?.send(1, bundle)
    }

    fun <T: Parcelable> onInput(bundle: Bundle?): T? {
        val input: T? = bundle?.getParcelable("task_input_data_key")
        if (input == null) {
            // Missing input is reported as a failure with an empty bundle and no ErrorInfo. The
            // null is still returned, so the caller must stop.
            receiver?.send(2, Bundle.EMPTY)
        }
        return input
    }

    fun onPreSuccess(errorInfo: ErrorInfo, tokenInfo: AccountTokenInfo?) {
        if (tokenInfo == null) return

        // Codes -6 and 10104 hand the error and token to the callback set on ApaasBase; any other
        // code does nothing here.
        when (errorInfo.errorCode) {
            /**
             * 业务处理
             */
            // token 失效，通知回调
            -6,
                10104 -> {
                val transmitterResult = TransmitterResult(errorInfo, tokenInfo)
                val tokenInvalidCallback = ApaasBase.instance.tokenInvalidCallback
                tokenInvalidCallback?.onResult(transmitterResult)
            }
        }
    }

    fun <T: Parcelable> request(
        thirdAccount: ThirdAccount, api: () ->Pair<ErrorInfo, T?>?) {

        runCatching { api.invoke() }
            .onFailure { onException(receiver, it) }
            .onSuccess {
                // A null pair from the call sends nothing, so the receiver gets no result.
                val (errorInfo, data) = it ?: return@onSuccess

                onPreSuccess(errorInfo, thirdAccount.tokenInfo)
                onSuccess(receiver, errorInfo, data)
            }
    }
}
