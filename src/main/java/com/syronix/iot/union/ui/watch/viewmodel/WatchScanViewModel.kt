/*
 * Holds a device's status and sends settings changes through the device repository, exposing the
 * results as LiveData for a screen to observe. A status read puts its value in one LiveData and a
 * failure in the inherited state. A settings update echoes the result to a separate LiveData, or
 * posts a failure to the toast LiveData after a short pause. Only one update runs at a time.
 */
package com.syronix.iot.union.ui.watch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.DeviceApi
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WatchScanViewModel(private val deviceRepository: DeviceApi) : ContactBaseViewModel() {

    private var deviceStatusLiveData = MutableLiveData<AppPenStatus>()

    private val switchStatusLiveData = MutableLiveData<AppPenStatus>()
    private val toastResourceLiveData by lazy { MutableLiveData<ApiResult.Failure>() }
    /**
     * Makes setSwitchStatus drop a new request while one is still running; it is cleared only at
     * the end of the launched coroutine.
     */
    private var switchInProgress: Boolean = false
    fun fetchDeviceStatus(deviceId: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            val result = deviceRepository.getPenStatus(deviceId)

            if (result is ApiResult.Success) {
                // A success with a null value leaves the current status unchanged.
                result.value?.let {
                    deviceStatusLiveData.value = it
                }
            } else if (result is ApiResult.Failure) {
                state.value = result
            }
        }
    }

    fun getDeviceStatusLiveData(): MutableLiveData<AppPenStatus> = deviceStatusLiveData

    fun getSwitchStatusLiveData(): MutableLiveData<AppPenStatus> = switchStatusLiveData
    @JvmName("getToastResourceLiveDataOf")
    fun getToastResourceLiveData(): MutableLiveData<ApiResult.Failure> = toastResourceLiveData

    fun clearToastResource(){
        // Posts null so observers see the failure cleared, so observers must accept a null value.
        getToastResourceLiveData().postValue(null)
    }

    fun setSwitchStatus(
            deviceId: Long?,
            studyMode: Int?,
            onlineStatus: Int?,
            showAnalysis: Int?,
            showVideo: Int?,
            showKeyPoint: Int?
    ) {
        if (switchInProgress) {
            return
        }
        switchInProgress = true
        viewModelScope.launch {
            // A null deviceId is sent as -1.
            val result = deviceRepository.updateDeviceSettings(deviceId
                    ?: -1, studyMode, onlineStatus, showAnalysis, showVideo, showKeyPoint)
            if (result is ApiResult.Success) {
                // Only studyMode and onlineStatus are passed on, built from the requested values
                // rather than from the response.
                getSwitchStatusLiveData().postValue(AppPenStatus(studyMode, onlineStatus))
            } else if (result is ApiResult.Failure) {
                // Waits 400 ms before reporting the failure, and the in-progress flag stays set
                // during this pause, so new requests are still ignored.
                delay(400)
                getToastResourceLiveData().postValue(result)
            }
            switchInProgress = false
        }
    }

}
