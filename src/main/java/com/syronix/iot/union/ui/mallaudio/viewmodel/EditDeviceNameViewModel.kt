/*
 * Sends a device rename to the server in the background and publishes the ApiResult through
 * updateDeviceNameLiveData.
 */
package com.syronix.iot.union.ui.mallaudio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.net.model.ApiResult
import app.remote.DeviceApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditDeviceNameViewModel(private val deviceRepository: DeviceApi) :
    ViewModel() {
    private val updateDeviceNameResource: MutableLiveData<ApiResult<out Any?>> by lazy {
        MutableLiveData<ApiResult<out Any?>>()
    }

    val updateDeviceNameLiveData: LiveData<ApiResult<out Any?>>
        get() = updateDeviceNameResource

    fun updateDeviceName(deviceId: Long, name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The repository result for this device id and name is posted from the IO thread, and
            // observers receive it on the main thread.
            updateDeviceNameResource.postValue(
                deviceRepository.getDeviceInfo(
                    deviceId,
                    name,
                )
            )
        }
    }
}
