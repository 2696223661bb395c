/*
 * Fetches a child's device apply data for a status and maps the HTTP response to an ApiResult.
 * Body code 200 gives Success with the data. Other body codes give a Failure with the body's code
 * and message, and a failed HTTP status gives one with the HTTP code and message. Thrown errors
 * give a Failure holding the exception.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AddDeviceApplyApi
import com.syronix.iot.union.mid.app_api.bean.AddDeviceApplyData
import kotlin.coroutines.cancellation.CancellationException

class AddDeviceApplyService(val mAddDeviceApplyApi: AddDeviceApplyApi) {
    suspend fun getDeviceApply(childId: Long, status: String?): ApiResult<AddDeviceApplyData> {
        return try {
            val response = mAddDeviceApplyApi.getDeviceApplyWithResponse(childId, status)
            if (response.isSuccessful) {
                val body = response.body()
                if (body?.code == 200)
                    ApiResult.Success(body.data)
                else
                    ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
            } else {
                return ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Throwable) {
            return ApiResult.Failure(exception = cause)
        }
    }
}
