/*
 * Fetches the add-device list and maps the response to an ApiResult. Body code 200 gives Success
 * with the data. Another body code or a failed HTTP status gives a Failure with that code and
 * message. A thrown error gives a Failure holding the exception.
 */
package com.syronix.iot.union.repo.service

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AddDeviceApi
import com.syronix.iot.union.mid.app_api.bean.AddDeviceList
import kotlin.coroutines.cancellation.CancellationException

class AddDeviceService(val mAddDeviceApi: AddDeviceApi) {
    suspend fun getAddDeviceList(): ApiResult<AddDeviceList> {
        return try {
            val response = mAddDeviceApi.getAddDeviceListWithResponse()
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
