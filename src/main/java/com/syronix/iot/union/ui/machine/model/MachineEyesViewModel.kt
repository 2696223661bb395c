/*
 * Fetches eye-care home data for a device and child and sends setting updates. Each operation
 * posts its ApiResult to its own LiveData, which the matching getter exposes. Both map results the
 * same way: Success only for an HTTP success with a body code of 200. Other body codes, HTTP
 * errors and thrown exceptions become Failure.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.bean.PadEyeHome
import kotlinx.coroutines.launch

class MachineEyesViewModel(private val api: AppMachineApi) : ViewModel() {

    private val eyeHomeLiveData = MutableLiveData<ApiResult<PadEyeHome>>()

    /**
     * Returns the mutable instance, so callers can also post to it.
     */
    fun getEyeHomeLiveData() = eyeHomeLiveData

    private val eyeUpdateLiveData = MutableLiveData<ApiResult<Any>>()

    fun getEyeUpdateLiveData() = eyeUpdateLiveData

    /**
     * Takes childId first but passes deviceId first to the API call.
     */
    fun getEyeHomeData(childId: Long, deviceId: Long) {
        viewModelScope.launch {
            val result: ApiResult<PadEyeHome> = try {
                val response = api.getEyeHomeData(deviceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            // postValue can run off the main thread. If two results arrive before the main thread
            // handles them, observers get only the later one.
            eyeHomeLiveData.postValue(result)
        }
    }

    /**
     * The key and value are passed to the API unchanged, including nulls.
     */
    fun updateEyeData(deviceId: Long, childId: Long, update_key: String?, update_value: String?) {
        viewModelScope.launch {
            val result: ApiResult<Any> = try {
                val response = api.update(deviceId, childId, update_key, update_value)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            // Update results go to a separate LiveData, so they never replace the home data held
            // in eyeHomeLiveData.
            eyeUpdateLiveData.postValue(result)
        }
    }
}
