/*
 * Sends one ping request through AppDotApi and turns the HTTP response into an ApiResult, so
 * callers get a value instead of an exception when the network or server fails.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppDotApi
import kotlin.coroutines.cancellation.CancellationException

class DotService(private val dotService: AppDotApi) {

    suspend fun ping(
        data: String?
    ): ApiResult<Any> {
        return try {
            // A null data argument is sent as an empty string, so the API call always receives a
            // non-null value.
            val networkResponse = dotService.ping(data.orEmpty())
            if (networkResponse.isSuccessful) {
                val response = networkResponse.body()
                if (response != null && response.code == 200) {
                    ApiResult.Success(response.data)
                } else {
                    ApiResult.Failure(errorCode = response?.code, errorMessage = response?.message)
                }
            } else {
                ApiResult.Failure(statusCode = networkResponse.code(), detail = networkResponse.message())
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ApiResult.Failure(cause = ex)
        }
    }
}
