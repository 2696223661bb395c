/*
 * Wraps each call of the identity-mode API in a suspend function that turns its HTTP response into
 * an ApiResult. Every method takes the same path: an unsuccessful HTTP response becomes a Failure
 * with its status code and message, and a received body counts as success only when its code is
 * 200. Any exception thrown along the way becomes a Failure carrying the cause, except
 * cancellation, which is rethrown. The service holds no state beyond the injected API and imposes
 * no call order.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppIdentityModeAPI
import com.syronix.iot.union.mid.app_api.bean.DeviceAnswer
import com.syronix.iot.union.mid.app_api.bean.IdentityModeBean
import com.syronix.iot.union.mid.app_api.bean.IdentityModeStatsBean
import com.syronix.iot.union.mid.app_api.bean.IdentityUpdateBean
import kotlin.coroutines.cancellation.CancellationException

class IdentityModeService(@JvmField val appIdentity: AppIdentityModeAPI) {
    // A business code other than 200 in the body is reported as a failure, as are HTTP errors and exceptions.
    suspend fun checkMode(callUserId: String, mode: String): ApiResult<IdentityModeBean> =
        try {
            // Any exception thrown by this call skips straight to the catch blocks below.
            val response = appIdentity.checkMode(callUserId, mode)
            if (response.isSuccessful) {
                val body = response.body()
                // A missing body also lands here, because null != 200, and gives a Failure with
                // both errorCode and errorMessage null. For example, HTTP 200 with body code 401
                // gives errorCode 401 and the body's message.
                if (body?.code != 200) {
                    ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                } else {
                    // body needs no null check here, because a code equal to 200 means body was
                    // non-null.
                    ApiResult.Success(body.data)
                }
            } else {
                // The body is not read on this path. For example, HTTP 500 gives statusCode 500,
                // with the response's status message as detail.
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (t: CancellationException) {
            // Rethrown so coroutine cancellation still propagates; otherwise the broader Throwable
            // catch below would turn it into an ordinary Failure.
            throw t
        } catch (t: Throwable) {
            ApiResult.Failure(cause = t)
        }

    suspend fun getDeviceAnswerSwitches(): ApiResult<DeviceAnswer> =
        try {
            val response = appIdentity.getDeviceAnswerSwitches()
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

    suspend fun getIdentityStatus(): ApiResult<IdentityModeStatsBean> =
        try {
            val response = appIdentity.getIdentityStatus()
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

    suspend fun requestIdentityModeUpdate(targetIdentityMode: String): ApiResult<IdentityUpdateBean> =
        try {
            // targetIdentityMode is forwarded unchanged, and nothing here validates it.
            val response = appIdentity.requestIdentityModeUpdate(targetIdentityMode)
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
