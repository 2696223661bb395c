/*
 * Holds the test page's state LiveData and fills it from one bind-device request. requestList runs
 * requestBindDevice in viewModelScope and posts the ApiResult it returns, so observers get
 * failures as values instead of exceptions.
 */
package com.syronix.iot.union.ui.test

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import app.net.model.ApiResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TestViewModel(val appBindAPI: AppBindAPI) : ViewModel() {

    val stateLiveData = StatePageLiveData<List<String>>()

    /**
     * A successful response becomes Success only when its body code is 200, so code 500 or a null
     * body gives a Failure. An unsuccessful response becomes a Failure carrying the HTTP status
     * and message.
     */
    suspend fun requestBindDevice(cid: Long): ApiResult<List<String>> {
        return try {
            // Every call waits 1200 ms before sending, so the loading state lasts at least that
            // long.
            delay(1200)
            val response = appBindAPI.postCidToGetBindDeviceWithResponse(cid)
            if (response.isSuccessful) {
                val body = response.body()
                when {
                    body?.code == 200 -> {
                        ApiResult.Success(body.data)
                    }
                    else -> {
                        ApiResult.Failure(
                            code = body?.code,
                            message = body?.message,
                        )
                    }
                }
            } else {
                ApiResult.Failure(statusCode = response.code(), detail = response.message())

            }
        } catch (cancellation: CancellationException) {
            // Cancellation is rethrown so the coroutine can stop instead of posting a Failure.
            throw cancellation
        } catch (throwable: Throwable) {
            // Any other exception from the call becomes a Failure instead of propagating.
            ApiResult.Failure(cause = throwable)
        }
    }

    fun requestList(switch: Int) {
        viewModelScope.launch {
            val requestBindDevice = requestBindDevice(0)
            stateLiveData.postValue(requestBindDevice)
        }
    }
}
