/*
 * Turns the suspend calls of GeoApi into ApiResult values, so callers never handle a raw response
 * or an exception. Each method maps the response in the same way. A successful HTTP status with a
 * body code of 200 becomes Success with the body's data. A successful status with any other body
 * code, or with no body, becomes Failure with that code and message. An unsuccessful status
 * becomes Failure with the status code and message, and errors thrown by the call, other than
 * cancellation, become Failure with the cause.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.GeoApi
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.mid.app_api.bean.Power
import com.syronix.iot.union.mid.app_api.bean.SwitchState
import kotlin.coroutines.cancellation.CancellationException

class GeoService(private val geoApi: GeoApi) {
    suspend fun editCommonSwitch(
        baseStationImei: Long?,
        otherId: Long?,
        keys: String?,
        values: String?,
    ): ApiResult<Any> = try {
        val response = geoApi.editCommonSwitch(baseStationImei, otherId, keys, values)
        if (response.isSuccessful) {
            val body = response.body()
            // This checks the body's own code, not the HTTP status; a match also proves body is
            // non-null, so body.data needs no null check, while a null body reaches the else
            // branch with null code and message.
            if (body?.code == 200) {
                ApiResult.Success(body.data)
            } else {
                ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
            }
        } else {
            ApiResult.Failure(statusCode = response.code(), detail = response.message())
        }
    } catch (t: CancellationException) {
        throw t
    } catch (t: Throwable) {
        // Any other thrown error is returned inside a Failure rather than escaping to the caller.
        ApiResult.Failure(cause = t)
    }

    suspend fun fetchCommonSwitch(
        baseStationImei: Long?,
        deviceId: Long,
    ): ApiResult<SwitchState> = try {
        val response = geoApi.fetchCommonSwitch(baseStationImei, deviceId)
        if (response.isSuccessful) {
            val body = response.body()
            if (body?.code == 200) {
                ApiResult.Success(body.data)
            } else {
                ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
            }
        } else {
            ApiResult.Failure(statusCode = response.code(), detail = response.message())
        }
    } catch (t: CancellationException) {
        throw t
    } catch (t: Throwable) {
        ApiResult.Failure(cause = t)
    }

    suspend fun getGeoSync(
        baseStationImei: Long?,
        otherId: Long?,
        keys: String?,
    ): ApiResult<Geo> = try {
        val response = geoApi.getGeoSync(baseStationImei, otherId, keys)
        if (response.isSuccessful) {
            val body = response.body()
            if (body?.code == 200) {
                ApiResult.Success(body.data)
            } else {
                ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
            }
        } else {
            ApiResult.Failure(statusCode = response.code(), detail = response.message())
        }
    } catch (t: CancellationException) {
        throw t
    } catch (t: Throwable) {
        ApiResult.Failure(cause = t)
    }

    /**
     * Here deviceId is nullable, unlike in fetchCommonSwitch, and the response is mapped exactly
     * as above.
     */
    suspend fun getPower(baseStationImei: Long?, deviceId: Long?): ApiResult<Power> = try {
        val response = geoApi.getPower(baseStationImei, deviceId)
        if (response.isSuccessful) {
            val body = response.body()
            if (body?.code == 200) {
                ApiResult.Success(body.data)
            } else {
                ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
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
