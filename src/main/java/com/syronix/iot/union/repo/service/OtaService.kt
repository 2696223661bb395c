/*
 * Wraps four OTA calls on AppOtaAPI in suspend functions that report results through ApiResult
 * instead of throwing. Every method sends one request and sorts the outcome three ways. An HTTP
 * success whose body code is 200 becomes Success with body.data. An HTTP success with any other or
 * missing body code becomes Failure with the body's code and message. A non-successful HTTP
 * response becomes Failure with its status code and message. No state is kept between calls, so
 * they can run in any order.
 */
package com.syronix.iot.union.repo.service

import com.syronix.iot.union.mid.app_api.api.AppOtaAPI
import com.syronix.iot.union.mid.app_api.bean.AppOneKeyUpGradeRespData
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.AppUpGradeInfo
import app.net.model.ApiResult
import kotlin.coroutines.cancellation.CancellationException

class OtaService(private val appOtaAPI: AppOtaAPI) {
    /**
     * APP本身ota信息
     */
    suspend fun checkAppOtaInfo(): ApiResult<AppUpGradeInfo> {
        return try {
            val response = appOtaAPI.getAppOtaInfoCheckWithResponse()
            if (response.isSuccessful) {
                val body = response.body()
                // A null body makes body?.code null, which never equals 200, so an empty response
                // lands in Failure with null errorCode and errorMessage.
                if (body?.code == 200) {
                    // Reaching this branch proves body is non-null, so body.data needs no safe
                    // call.
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                }
            } else {
                // For example, an HTTP 404 yields statusCode 404 with the response's message as
                // detail.
                ApiResult.Failure(statusCode = response.code(), detail = response.message())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other exception thrown by the request becomes Failure carrying it as the cause.
            ApiResult.Failure(cause = e)
        }
    }


    /**
     * 根据耳机id，返回基本信息和升级信息
     */
    suspend fun retrieveOtaInfo(deviceId: Long?): ApiResult<AppOtaInfoRespData>{
        return try {
            // deviceId is passed on unchanged, null included.
            val response = appOtaAPI.postAppOtaInfoWithResponse(deviceId)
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
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    /**
     * 根据耳机id，发送一键升级请求
     */
    suspend fun sendOneKeyUpGrade(deviceId: Long?): ApiResult<AppOneKeyUpGradeRespData>{
        return try {
            // deviceId is passed on unchanged, null included.
            val response = appOtaAPI.postOneKeyUpGradeWithResponse(deviceId)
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
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }

    suspend fun syncEarVersion(id: Long?, currentVersion: String?): ApiResult<Any>{
        return try {
            // A null currentVersion is sent as an empty string.
            val response = appOtaAPI.postSyncEarVersionWithResponse(id, currentVersion.orEmpty())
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
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiResult.Failure(cause = e)
        }
    }
}
