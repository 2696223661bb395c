/*
 * Turns results from a receiver whose handler runs on the main looper into calls on an
 * ITransmitterCallBack. The success and failure paths each run the base class handler first and
 * then deliver one TransmitterResult built from the result bundle. The callback therefore gets the
 * same result shape either way, and only the fields that are filled in tell the outcome apart.
 */
package com.baidu.netdisk

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import com.baidu.netdisk.external.operation.ErrorInfo
import com.baidu.netdisk.external.operation.ITransmitterCallBack
import com.baidu.netdisk.external.operation.TransmitterResult
import com.baidu.netdisk.util.WeakRefResultReceiver

class CallbackResultReceiver<T : Parcelable>(callback: ITransmitterCallBack<T>?) :
    WeakRefResultReceiver<ITransmitterCallBack<T>>(callback, Handler(Looper.getMainLooper())) {

    override fun onHandlerFailedResult(o: ITransmitterCallBack<T>, resultData: Bundle?) {
        handleFailure(o, resultData)
    }

    override fun onHandlerSuccessResult(o: ITransmitterCallBack<T>, resultData: Bundle?) {
        handleSuccess(o, resultData)
    }

    /**
     * Reads the payload under the result key and an ErrorInfo under the error key. Either can be
     * null, and both are null when resultData is null, yet onResult is still called. The cast to T
     * is unchecked, so a payload of another type is not caught here.
     */
    private fun deliverResult(back: ITransmitterCallBack<T>, resultData: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        val result = resultData?.getParcelable<Parcelable>("com.baidu.netdisk.RESULT") as T?
        val mError = resultData?.getParcelable<ErrorInfo>("task_result_error_key")
        back.onResult(TransmitterResult(mError, result))
    }

    fun handleSuccess(back: ITransmitterCallBack<T>, resultData: Bundle?) {
        super.onHandlerSuccessResult(back, resultData)
        deliverResult(back, resultData)
    }

    fun handleFailure(back: ITransmitterCallBack<T>, resultData: Bundle?) {
        super.onHandlerFailedResult(back, resultData)
        deliverResult(back, resultData)
    }

}
