/*
 * Fetches lost push messages for a message-id window and unwraps a layered server reply into an
 * ApiResult. The HTTP status, the outer code and data, then the inner errNo are checked in turn,
 * and each failed check returns its own Failure.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syronix.iot.union.mid.app_api.api.AppTcpAPI
import com.syronix.iot.union.mid.app_api.bean.LostTcpMessage
import com.syronix.iot.union.mid.app_api.bean.TcpRespWrapper
import kotlin.coroutines.cancellation.CancellationException

class AppTcpService(
    @JvmField val appTcpApi: AppTcpAPI
) {

    suspend fun fetchLostTcpMessage(
        receivedMsgId: Int,
        maxMsgId: Int,
        tcpVersion: Int,
        appId: Int
    ): ApiResult<LostTcpMessage> {
        return try {
            val param = JsonObject()
            param.addProperty("receivedMsgId", receivedMsgId)
            param.addProperty("maxMsgId", maxMsgId)
            param.addProperty("tcpVersion", tcpVersion)
            param.addProperty("appId", appId)
            val body = param.toString()
            val resp = appTcpApi.getSendingMessage(body, "/iot-push/msg/getSendingInner")
            if (!resp.isSuccessful) {
                return ApiResult.Failure(statusCode = resp.code(), httpMessage = resp.message())
            }
            val outerResp = resp.body()
            // A null body gives a Failure with a null errorCode, and any outer code other than 200
            // is a failure.
            if (outerResp == null || outerResp.code != 200) {
                return ApiResult.Failure(
                    errorCode = outerResp?.code,
                    errorMessage = "auth error code[${outerResp?.code}]"
                )
            }
            val outerData = outerResp.data
            if (outerData == null) return ApiResult.Failure(
                errorCode = -1,
                errorMessage = "outer empty data."
            )

            // The outer payload carries the inner response as a JSON string
            val inner = outerData.result?.let {
                // The result string is parsed as JSON a second time, and a null result falls
                // through to the "inner empty data." failure.
                Gson().fromJson(it, TcpRespWrapper.TcpResp::class.java)
            }
            if (inner == null || inner.errNo != 0) {
                return ApiResult.Failure(
                    errorCode = inner?.errNo ?: -1,
                    errorMessage = inner?.errMsg ?: "inner empty data."
                )
            }

            // The inner data is JSON again and is parsed a third time; a parse error lands in the
            // catch-all below.
            val innerData = Gson().fromJson(inner.data, LostTcpMessage::class.java)
            ApiResult.Success(innerData)

        } catch (t: CancellationException) {
            // Rethrowing keeps coroutine cancellation from being turned into a Failure.
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(cause = t)
        }
    }
}
