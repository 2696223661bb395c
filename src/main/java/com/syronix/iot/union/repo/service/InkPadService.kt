/*
 * Exposes the two API calls as suspend functions that return ApiResult, and each translates its
 * response the same way. An HTTP-level error becomes a Failure with status code and message. A
 * body whose code is not 200 becomes a Failure with that code and message, and only code 200
 * yields Success with the body's data. Thrown exceptions become a Failure with the cause, except
 * cancellation, which is rethrown.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.InkPadApi
import com.syronix.iot.union.mid.app_api.bean.IndexRespData
import com.syronix.iot.union.mid.app_api.bean.ParentRewardRespData
import kotlin.coroutines.cancellation.CancellationException

class InkPadService(@JvmField val api: InkPadApi) {
    // A business code other than 200 in the body is reported as a failure, as are HTTP errors and exceptions.
    suspend fun index(sn: Long, key: String?): ApiResult<IndexRespData> =
        try {
            // key may be null and is forwarded as is, together with sn.
            val response = api.index(sn, key)
            if (response.isSuccessful) {
                val body = response.body()
                // An absent body also fails here, with null code and message, because null is not
                // equal to 200.
                if (body?.code != 200) {
                    ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (t: CancellationException) {
            // Rethrowing keeps the calling coroutine cancellable instead of reporting cancellation
            // as a Failure.
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(cause = t)
        }

    suspend fun parentRewardIndex(sn: Long): ApiResult<ParentRewardRespData> =
        try {
            // Unlike index, only sn is sent.
            val response = api.parentRewardIndex(sn)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code != 200) {
                    ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                } else {
                    ApiResult.Success(body.data)
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(cause = t)
        }
}
