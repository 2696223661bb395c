/*
 * Exposes two app-manager calls of AppManagerApi as ApiResult values, using the same mapping as
 * the other services. A successful response with body code 200 yields Success with the body's
 * data. A non-200 body code, a missing body, an unsuccessful status or a thrown exception each
 * yield a Failure, and coroutine cancellation is rethrown.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppManagerApi
import com.syronix.iot.union.mid.app_api.bean.AppManager
import kotlin.coroutines.cancellation.CancellationException

class AppManagerService(private val appManagerApi: AppManagerApi) {
    suspend fun getAppManager(deviceId: Long?): ApiResult<List<AppManager?>?> {
        return try {
            val response = appManagerApi.getAppManager(deviceId = deviceId)
            if (response.isSuccessful) {
                response.body()?.run {
                    if (code == 200) {
                        // The payload is a nullable list of nullable entries, so callers must
                        // handle both a null list and null items.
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

    suspend fun updateStatus(deviceId: Long?,status: Int?,appId: Long?): ApiResult<*> {
        return try {
            // Arguments are passed by position, so their order must match the parameter order of
            // AppManagerApi.updateStatus.
            val response = appManagerApi.updateStatus(deviceId, status, appId)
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
            // This catch comes before the generic one so cancellation is not reported as a
            // Failure.
            throw throwable
        } catch (throwable: Throwable) {
            ApiResult.Failure(cause = throwable)
        }
    }
}
