/*
 * Fetches and updates a device's pad writing setting through AppMachineApi, each in its own
 * viewModelScope coroutine, and publishes the outcome as an ApiResult on a lazily created
 * StatePageLiveData. Both requests map results the same way: an HTTP error, a non-200 body code or
 * a thrown error becomes a Failure.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.DeviceApi
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.bean.PadWritingConfig
import com.syronix.iot.union.ui.watch.viewmodel.ContactBaseViewModel
import kotlinx.coroutines.launch

class MachineWritingViewModel(
        deviceRepository: DeviceApi,
        private val api: AppMachineApi,
) : ContactBaseViewModel() {

    /**
     * Created on first access; it receives either Success with the body's data, which may be null,
     * or a Failure.
     */
    val padWritingConfigLive by lazy { StatePageLiveData<PadWritingConfig>() }

    fun loadPadWritingConfig(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            // A body code of 200 means success; anything else is reported as an error
            val resp = try {
                val response = api.getPadWritingConfig(deviceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(code = body?.code, message = body?.message)
                    }
                } else {
                    // For an HTTP-level error, the status and reason go in the http fields and
                    // code and message stay unset.
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                // Any Throwable from the request, including cancellation, becomes a Failure
                // instead of escaping the coroutine.
                ApiResult.Failure(throwable = e)
            }
            // postValue lets the value reach observers on the main thread whatever dispatcher the
            // coroutine runs on.
            padWritingConfigLive.postValue(resp)
        }
    }

    val updateWritingLive by lazy { StatePageLiveData<Any>() }

    fun updateWriting(deviceId: Long?, childId: Long?, isOn: Boolean) {
        viewModelScope.launch {
            val resp = try {
                // The flag is sent as the string "1" for on and "0" for off.
                val response = api.updateWriting(deviceId, childId, if (isOn) "1" else "0")
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(code = body?.code, message = body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            updateWritingLive.postValue(resp)
        }
    }
}
