/*
 * Loads and updates a pad device's "often online" switch, and finds the device's own record in the
 * user profile, for a settings screen. Each of oftenOnlineLiveData and deviceLiveData starts its
 * fetch the first time it is read. isRefreshingOftenOnlineLiveData is a busy flag that the
 * setting's fetch and update share, so they do not run at once. Failures go to separate toast
 * LiveData, which the screen empties with the clear methods once shown.
 */
package com.syronix.iot.union.ui.pad.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.PadApi
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PadSettingsViewModel(
    private val deviceId: Long,
    private val userRepo: UserRepository,
    private val padRepo: PadApi
) : ViewModel() {

    val isRefreshingOftenOnlineLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val oftenOnlineLiveData by lazy {
        MutableLiveData<Boolean>().apply {
            // The launched coroutine runs after a main-thread dispatch, by which time the lazy
            // value is stored, so its postValue calls find it.
            refreshOftenOnline()
        }
    }

    val oftenOnlineToastResourceLiveData by lazy {
        MutableLiveData<ApiResult.Failure>()
    }

    /**
     * Posting null marks the error as handled, so a later observer does not show the toast again.
     */
    fun clearOftenOnlineToast() {
        oftenOnlineToastResourceLiveData.postValue(null)
    }

    fun postPadOftenOnline(oftenOnline: Boolean) {
        // A call while a fetch or update is running is dropped, not queued.
        if (isRefreshingOftenOnlineLiveData.value == true) {
            return
        }
        isRefreshingOftenOnlineLiveData.value = true
        viewModelScope.launch(Dispatchers.Main) {
            // The current value is kept so the switch can be put back if the update fails.
            val oldValue = oftenOnlineLiveData.value == true
            delay(0)
            val startTime = System.nanoTime() / 1000000
            val response = padRepo.updateOftenOnline(deviceId, if (oftenOnline) 1 else 0)
            // the update request has no minimum duration
            delay(startTime - System.nanoTime() / 1000000)
            when (response) {
                is ApiResult.Success -> {
                    // A success with a null body or a result other than true counts as a failure,
                    // so the switch is reverted and a fixed message is posted.
                    if (response.value?.result == true) {
                        oftenOnlineLiveData.postValue(oftenOnline)
                    } else {
                        oftenOnlineLiveData.postValue(oldValue)
                        oftenOnlineToastResourceLiveData.postValue(
                            ApiResult.Failure(errorMessage = "操作失败")
                        )
                    }
                }
                is ApiResult.Failure -> {
                    oftenOnlineLiveData.postValue(oldValue)
                    oftenOnlineToastResourceLiveData.postValue(response)
                }
            }
            // Setting value directly works because this coroutine runs on the main dispatcher.
            isRefreshingOftenOnlineLiveData.value = false
        }
    }

    private fun refreshOftenOnline() {
        if (isRefreshingOftenOnlineLiveData.value == true) {
            return
        }
        isRefreshingOftenOnlineLiveData.value = true
        viewModelScope.launch(Dispatchers.Main) {
            delay(0)
            // With the delay below, a 150 ms response waits another 250 ms, while a 500 ms one
            // gets delay(-100) and goes on at once.
            val startTime = System.nanoTime() / 1000000
            val response = padRepo.getOftenOnline(deviceId)
            // keep the request running for at least 400 ms
            delay(startTime + 400 - System.nanoTime() / 1000000)
            when (response) {
                is ApiResult.Success -> {
                    // Only an msindex of 1 means on; any other value, or a null body, gives false.
                    oftenOnlineLiveData.postValue(response.value?.msindex == 1)
                }
                is ApiResult.Failure -> {
                    // On failure the switch keeps its earlier value, which is still unset on first
                    // load.
                    oftenOnlineToastResourceLiveData.postValue(response)
                }
            }
            isRefreshingOftenOnlineLiveData.value = false
        }
    }

    val deviceLiveData by lazy {
        MutableLiveData<Device>().apply {
            refreshDevice()
        }
    }

    val deviceToastResourceLiveData by lazy {
        MutableLiveData<ApiResult.Failure>()
    }

    fun clearDeviceToast() {
        deviceToastResourceLiveData.postValue(null)
    }

    /**
     * Unlike the setting, this fetch has no busy flag.
     */
    private fun refreshDevice() {
        viewModelScope.launch(Dispatchers.Main) {
            delay(0)
            val startTime = System.nanoTime() / 1000000
            val response = userRepo.fetchUserProfile()
            // keep the request running for at least 400 ms
            delay(startTime + 400 - System.nanoTime() / 1000000)
            when (response) {
                is ApiResult.Success -> {
                    // If the profile lists no device with this id, nothing is posted and no toast
                    // is shown.
                    val device = response.value?.boundDeviceList?.firstOrNull { it?.id == deviceId }
                    if (device != null) {
                        // The device is changed in place before posting. Its current child is the
                        // one whose childId matches the first bound child id, and it stays as it
                        // was when there is none.
                        device.bindChildIds?.firstOrNull()?.let { bindChildId ->
                            device.currentChild =
                                response.value?.children?.firstOrNull { it.childId == bindChildId }
                        }
                        deviceLiveData.postValue(device)
                    }
                }
                is ApiResult.Failure -> {
                    deviceToastResourceLiveData.postValue(response)
                }
            }
        }
    }

}
