/*
 * Fetches the data for a func key through AppSettingApi and wraps it in an ApiResult. Success
 * holds the body's data when the response is successful and the body code is 200. Otherwise a
 * Failure holds the body's code and message, the status, or the caught exception.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppSettingApi
import com.syronix.iot.union.mid.app_api.bean.FuncUrlData
import kotlin.coroutines.cancellation.CancellationException

class AppSettingService(private val appSettingApi: AppSettingApi) {
    suspend fun getFuncUrl(func: String?): ApiResult<FuncUrlData?> {
        return try {
            // func is passed as is, so a null reaches the API unchanged, unlike getAppList, which
            // substitutes an empty string.
            val response = appSettingApi.getFuncUrl(func)
            if (response.isSuccessful) {
                response.body()?.run {
                    if (code == 200) {
                        ApiResult.Success(data)
                    } else {
                        ApiResult.Failure(errorCode = code, errorMessage = message)
                    }
                } ?: ApiResult.Failure(errorCode = null, errorMessage = null)
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            ApiResult.Failure(cause = throwable)
        }
    }
}
