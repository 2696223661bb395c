/*
 * Runs a suspend request; when a successful response carries error number 6, it calls the optional
 * anti-spam hook and sends the request one more time.
 */
package com.syronix.iot.union.api.handler

import app.net.model.SaasResponse
import app.common.log.Logger2

import retrofit2.Response

class CommonHandler(val shouldCheckAntiSpam: (() -> Boolean)? = null,
                    val checkAntiSpam: (suspend () -> Unit)? = null) {
    suspend fun invokeWithRetry(invoke: suspend () -> Response<SaasResponse>): Response<SaasResponse> {
        var response = invoke.invoke();
        // A failed HTTP response is returned unchanged and is never retried.
        if (!response.isSuccessful) {
            return response
        }
        val data = response.body()
        // A retry needs a supplied predicate that returns true and a present body; with a null
        // hook, the request is still resent without a refresh.
        if (shouldCheckAntiSpam != null && shouldCheckAntiSpam.invoke() && data != null) {
            // Error code 6: run the anti-spam refresh, then send the request once more
            if (6 == data.errNo) {
                Logger2.log("handlerStatus invoke twice --->")
                checkAntiSpam?.invoke()
                // This second response is returned as is, even if it again has error 6.
                response = invoke.invoke()
            }
        }
        return response
    }
}
