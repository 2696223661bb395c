/*
 * Loads a device's home settings from AppMachineApi into LiveData, and unbinds a device through
 * BindRemote. Both fetch methods map the response the same way: only a successful HTTP response
 * whose body code is 200 gives Success with its data. Anything else, or a thrown error, gives
 * Failure. The scoped variant pairs that result with the PadGuardScope that asked for it.
 * Unbinding reports back through the caller's ContactSignalViewModel flows, not through this
 * model's LiveData.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.bean.AppBindUnbindRespData
import com.syronix.iot.union.mid.app_api.bean.PadHomeSetting
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel

import app.net.model.ApiResult

import app.remote.BindRemote

import app.device.control.guard.PadGuardScope
import app.device.control.guard.ScopedResource

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

class MachineSettingViewModel(
        private val api: AppMachineApi,
        private val bindRepository : BindRemote,
        private val userRepository: UserRepository,
) : ViewModel() {

    /**
     * postValue lets the coroutine publish from any thread; if several posts land before the main
     * thread runs, observers get only the latest.
     */
    val settingInfo = MutableLiveData<ApiResult<PadHomeSetting>>()

    /**
     * Same result as settingInfo but tagged with its scope, so an observer can tell which device
     * and child it belongs to.
     */
    val scopedSettingInfo = MutableLiveData<app.device.control.guard.ScopedResource<PadHomeSetting>>()

    val unbindResource by lazy { MutableLiveData<ApiResult<AppBindUnbindRespData>>() }

    fun fetchSettingInfo(childId: Long, deviceId: Long) {
        viewModelScope.launch {
            settingInfo.postValue(
                    try {
                        // The method takes childId first, but the API receives deviceId first.
                        val response = api.getSettingInfo(deviceId, childId)
                        if (response.isSuccessful) {
                            val apiResponse = response.body()
                            // A null body also lands in the Failure branch, with null code and
                            // message.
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

    fun fetchScopedSettingInfo(scope: app.device.control.guard.PadGuardScope) {
        viewModelScope.launch {
            scopedSettingInfo.postValue(
                    app.device.control.guard.ScopedResource(
                            scope = scope,
                            resource = try {
                                val response = api.getSettingInfo(scope.deviceId, scope.childId)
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
            )
        }
    }

    //解绑设备
    fun unbind(childId: Long, catSn: String, padSn: String, signal: ContactSignalViewModel) {
        // On the IO dispatcher, the unbind call, the profile refresh and the flow emissions all
        // run off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val result = bindRepository.unbindDeviceByKey(childId, catSn, padSn)
            if (result is ApiResult.Success<*>) {
                // On success, the profile is reloaded before the device-changed and tab-reset
                // events are posted, and the unbound childId is emitted last.
                userRepository.retrieveUserProfileByNet(true)
                LiveEventBus.get<Any>("current_device_changed").post(true)
                LiveEventBus.get<Any>("main_tab_selected_index").post(0)
                signal.idFlow.emit(childId)
            } else if (result is ApiResult.Failure) {
                // A result that is neither Success nor Failure emits nothing.
                signal.errorFlow.emit(result)
            }
        }
    }

}
