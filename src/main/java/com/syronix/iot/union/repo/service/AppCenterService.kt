/*
 * Wraps four app-center calls of AppCenterApi so callers get an ApiResult instead of a raw
 * response or a thrown exception. Each suspend method awaits one API call and maps it the same
 * way. A successful response whose body code is 200 becomes Success with the body's data. Every
 * other outcome becomes a Failure carrying whichever error detail exists. The class holds no state
 * besides the injected API.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppCenterApi
import com.syronix.iot.union.mid.app_api.bean.AppCenterSetting
import com.syronix.iot.union.mid.app_api.bean.AppDetail
import com.syronix.iot.union.mid.app_api.bean.AppList
import kotlin.coroutines.cancellation.CancellationException

class AppCenterService(private val appCenterApi: AppCenterApi) {
    suspend fun getAppDetail(appId: Long?, deviceId: Long?): ApiResult<AppDetail?> {
        return try {
            val response = appCenterApi.getAppDetail(appId = appId,deviceId=deviceId)
            // Two status levels are checked: the transport status here, then the code field inside
            // the body; an HTTP 200 carrying body code 500 still ends as Failure(errorCode = 500).
            if (response.isSuccessful) {
                // Inside run, code, message and data are the body's own properties; the if/else
                // always yields a result, so the elvis below fires only when the body is null.
                response.body()?.run {
                    if (code == 200) {
                        // data may itself be null, so Success does not promise a non-null payload.
                        ApiResult.Success(data)
                    } else {
                        ApiResult.Failure(errorCode = code, errorMessage = message)
                    }
                } ?: ApiResult.Failure(errorCode = null, errorMessage = null)
            } else {
                // Reached when the response reports itself unsuccessful, e.g. status 404 gives
                // Failure(statusCode = 404) with the status message as detail.
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (throwable: CancellationException) {
            // Rethrown so coroutine cancellation still propagates; this catch must stay above the
            // Throwable one, which would otherwise turn cancellation into a Failure.
            throw throwable
        } catch (throwable: Throwable) {
            ApiResult.Failure(cause = throwable)
        }
    }

    suspend fun getAppList(deviceId: Long?, func:String?): ApiResult<AppList?> {
        return try {
            // A null func is sent as an empty string rather than as null.
            val response = appCenterApi.getAppList(deviceId, func.orEmpty())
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

    suspend fun operationApp(appId: Long?,deviceId: Long?,status: Int?,type: Int?): ApiResult<*> {
        return try {
            // Parameters are renamed on the way out: status is sent as opType and type as
            // installType.
            val response = appCenterApi.operationApp(deviceId = deviceId, appId = appId, opType = status, installType = type)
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

    suspend fun setUpList(deviceId: Long?): ApiResult<AppCenterSetting?> {
        return try {
            val response = appCenterApi.setUpList(deviceId=deviceId)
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
