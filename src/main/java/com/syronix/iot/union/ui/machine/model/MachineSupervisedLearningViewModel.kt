/*
 * Reads and updates a device's common control configuration through AppMachineApi, posting each
 * outcome as an ApiResult into a StatePageLiveData. Both calls map the response the same way. A
 * response that is not successful becomes a Failure with its HTTP status. A missing body, or a
 * body code other than 200, becomes a Failure with the body's code and message. A thrown error
 * becomes a Failure with its cause. Only a 200 body yields Success.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.bean.PadCtrlConfigCommon

import app.net.model.ApiResult

import kotlinx.coroutines.launch

class MachineSupervisedLearningViewModel(
    private val api: AppMachineApi
) : ViewModel() {
    val controlConfigs = StatePageLiveData<PadCtrlConfigCommon>()
    /**
     * Same object as controlConfigs, so a post through either name reaches both sets of observers.
     */
    val controlConfigState = controlConfigs

    /**
     * Typed Any, so the update's returned data is passed through without a specific type.
     */
    val updateResult = StatePageLiveData<Any>()

    /**
     * All arguments are nullable and go to the API unchanged, with no check here.
     */
    fun fetchControlConfigs(sn: String?, deviceId: Long?, childId: Long?, controlKey: String?) {
        viewModelScope.launch {
            controlConfigState.postValue(
                try {
                    val response = api.getControlCommonConfig(sn, deviceId, childId, controlKey)
                    if (response.isSuccessful) {
                        val apiResponse = response.body()
                        if (apiResponse != null && apiResponse.code == 200) {
                            ApiResult.Success(apiResponse.data)
                        } else {
                            ApiResult.Failure(errorCode = apiResponse?.code, errorMessage = apiResponse?.message)
                        }
                    } else {
                        ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
                    }
                } catch (e: Throwable) {
                    ApiResult.Failure(cause = e)
                }
            )
        }
    }

    fun updateControlConfig(sn: String?, deviceId: Long?, childId: Long?, updateKey: String?, updateValue: String?, controlKey: String?) {
        viewModelScope.launch {
            updateResult.postValue(
                try {
                    // The API takes controlKey before updateKey and updateValue, unlike this
                    // method's parameter order.
                    val response = api.updateControlCommonConfig(sn, deviceId, childId, controlKey, updateKey, updateValue)
                    if (response.isSuccessful) {
                        val apiResponse = response.body()
                        if (apiResponse != null && apiResponse.code == 200) {
                            ApiResult.Success(apiResponse.data)
                        } else {
                            ApiResult.Failure(errorCode = apiResponse?.code, errorMessage = apiResponse?.message)
                        }
                    } else {
                        ApiResult.Failure(statusCode = response.code(), statusMessage = response.message())
                    }
                } catch (e: Throwable) {
                    // Any thrown error ends up as a Failure carrying the cause instead of escaping
                    // the coroutine.
                    ApiResult.Failure(cause = e)
                }
            )
        }
    }
}
