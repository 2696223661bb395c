/*
 * Posts a reply to a remote call request and routes the outcome into the view model's LiveData and
 * forwarders. The HTTP call is folded into an ApiResult that is Success only for an HTTP success
 * whose body has code 200. On success, an ACCEPT reply publishes the connect info and ends the
 * call if it is already marked finished. On failure, a non-ACCEPT reply is forwarded as a cancel
 * timeout, while ACCEPT shows the error as a toast.
 */
package com.syronix.iot.union.ui.videocall

import app.common.log.Logger2
import app.net.model.ApiResult
import kotlin.coroutines.cancellation.CancellationException

suspend fun PadVideoCallViewModel.runReplyRequest(
    replyType: String,
    childId: String,
    sn: String,
    safeApplyId: String,
    rejectType: String?
) {
    // Thrown errors other than cancellation become Failure too, so the when below sees every outcome.
    val result = try {
        val response = api.postRemoteCallReplyWithResponse(
            childId,
            sn,
            safeApplyId,
            replyType,
            rejectType
        )
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.code == 200) {
                ApiResult.Success(body.data)
            } else {
                // A null body gives a Failure whose code and message are both null.
                ApiResult.Failure(body?.code, body?.message)
            }
        } else {
            ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
        }
    } catch (cancellation: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates.
        throw cancellation
    } catch (throwable: Throwable) {
        ApiResult.Failure(cause = throwable)
    }
    when (result) {
        is ApiResult.Success -> {
            if (replyType == "ACCEPT") {
                mutableConnectInfo.setValue(result.value?.connectInfo)
                val connectInfo = result.value?.connectInfo
                if (connectInfo?.isFinish == true) {
                    Logger2.info(logTag, "receive heartbeat finish")
                    forwardCallEndedAbnormally("通话异常结束")
                }
            }
        }

        else -> {
            Logger2.debug(logTag, "replyReq error $replyType $result")
            if (replyType != "ACCEPT") {
                forwardCalledPartyCancelTimeout(mutableCallInfo.value?.session)
            } else {
                mutableToast.setValue(result.toString())
            }
        }
    }
}
