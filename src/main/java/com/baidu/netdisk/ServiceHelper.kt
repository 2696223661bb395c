/*
 * Starts background jobs on the caller's behalf. Each entry point needs an account and a token
 * from ApaasBase and wraps the callback in a CallbackResultReceiver. It then asks
 * BaseServiceHelper whether the network is available, passing it that receiver, and packs the
 * request with a ThirdAccount into a Bundle. Last, it gives the job built by the caller's factory
 * to the executor at low priority. The two methods differ only in how the request is stored and
 * when the network check runs.
 */
package com.baidu.netdisk

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import androidx.annotation.Keep
import com.baidu.netdisk.base.service.BaseServiceHelper
import com.baidu.netdisk.executor.NetdiskExecutor
import com.baidu.netdisk.executor.job.Job
import com.baidu.netdisk.external.ErrorCode
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog
import com.baidu.netdisk.model.ThirdAccount
import java.io.Serializable

@Keep
class ServiceHelper {

    fun <T : Parcelable> execute(
        context: Context?,
        request: BaseRequest?,
        callback: ITransmitterCallBack<T>?,
        newJob: (bundle: Bundle, receiver: ResultReceiver) -> Job,
    ) {
        val accountInfo = ApaasBase.instance.accountInfo
        val token = ApaasBase.instance.token
        // With no account or no token, the callback gets an ERROR_ACCOUNT_INVALID result with a
        // null payload, and no job is built. A null callback gets nothing.
        if (accountInfo == null || token == null) {
            val errorInfo = ErrorInfo(ErrorCode.ERROR_ACCOUNT_INVALID.mErrno, ErrorCode.ERROR_ACCOUNT_INVALID.mErrmsg)
            callback?.onResult(TransmitterResult(errorInfo, null))
            NetDiskLog.d("NetDisk_ServiceHelper", "callback=$callback errorInfo=$errorInfo")
            return
        }

        val callbackResultReceiver = CallbackResultReceiver(callback)
        // The network check runs only for a non-null request that sets isCheckNetwork. A null
        // request skips the check and is still scheduled, with null stored under the request key.
        if (request != null && request.isCheckNetwork
            && !BaseServiceHelper.isNetWorkAvailable(context, callbackResultReceiver)
        ) {
            NetDiskLog.d("NetDisk_ServiceHelper", "NetWork Not Available resultReceiver=$callbackResultReceiver")
            return
        }

        // The factory gets this bundle and the receiver, so the job finds the request and the
        // account under these two keys.
        val bundle = Bundle()
        bundle.putParcelable("task_input_request", request)
        bundle.putParcelable("task_input_data_key", ThirdAccount(accountInfo, token))
        NetDiskLog.d("NetDisk_ServiceHelper", "[NetDisk]  schedule $newJob")
        NetdiskExecutor.instance.scheduler.addJobWithLow(newJob(bundle, callbackResultReceiver))
    }

    /**
     * 把request参数用serializable进行序列化
     */
    fun <T : Parcelable> executeBySerializable(
        context: Context?,
        request: Serializable?,
        callback: ITransmitterCallBack<T>,
        newJob: (bundle: Bundle, receiver: ResultReceiver) -> Job,
    ) {
        val accountInfo = ApaasBase.instance.accountInfo
        val token = ApaasBase.instance.token
        if (accountInfo == null || token == null) {
            val errorInfo = ErrorInfo(ErrorCode.ERROR_ACCOUNT_INVALID.mErrno, ErrorCode.ERROR_ACCOUNT_INVALID.mErrmsg)
            callback.onResult(TransmitterResult(errorInfo, null))
            return
        }

        val callbackResultReceiver = CallbackResultReceiver(callback)
        // Unlike in execute, this check runs for every request, and a failed check returns without
        // logging.
        if (!BaseServiceHelper.isNetWorkAvailable(context, callbackResultReceiver)) return

        val bundle = Bundle()
        // The request is stored as Serializable under the same key that execute uses for a
        // Parcelable, so a job reading it needs the matching getter.
        bundle.putSerializable("task_input_request", request)
        bundle.putParcelable("task_input_data_key", ThirdAccount(accountInfo, token))
        NetdiskExecutor.instance.scheduler.addJobWithLow(newJob(bundle, callbackResultReceiver))
    }

}
