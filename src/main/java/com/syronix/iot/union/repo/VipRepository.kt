/*
 * Maps two vip calls of AppVipApi to ApiResult. Both follow one path: a failed HTTP status gives a
 * Failure with the HTTP code and message, body code 200 gives Success with the body's data, and
 * any other body code gives a Failure with that code and message. A thrown error gives a Failure
 * holding it.
 */
package com.syronix.iot.union.repo

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppVipApi
import com.syronix.iot.union.mid.app_api.bean.VideoVipLookData
import com.syronix.iot.union.mid.app_api.bean.VipStatusData

class VipRepository(val appVipApi: AppVipApi) {
    suspend fun getVipStatus(userId: String): ApiResult<VipStatusData> {
        return try {
            val response = appVipApi.getVipStatus(userId)
            if (response.isSuccessful) {
                val body = response.body()
                // A null body makes this false, giving a Failure with null errorCode and
                // errorMessage; for example, HTTP 200 with body code 401 yields a Failure with
                // errorCode 401.
                if (body?.code == 200)
                    ApiResult.Success(body.data)
                else
                    ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
            } else {
                return ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
        } catch (cause: Throwable) {
            return ApiResult.Failure(exception = cause)
        }
    }

    suspend fun postVideoVipLookResponse(resourceId: String, type: Int): ApiResult<VideoVipLookData> {
        return try {
            val response = appVipApi.postVideoVipLookResponse(resourceId, type)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200)
                    ApiResult.Success(body.data)
                else
                    ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
            } else {
                return ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
        } catch (cause: Throwable) {
            return ApiResult.Failure(exception = cause)
        }
    }
}
