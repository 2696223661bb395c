/*
 * Backs an identity-mode screen: each public action launches a coroutine in viewModelScope, calls
 * DeviceApi or IdentityModeApi, and posts the outcome into LiveData that the UI observes. Failures
 * from checkModeInfo, getDeviceAnswerSwitches and setSwitchStatus all land in the shared
 * requestToast, which clearRequestToast resets to null. Mode values are the strings modeOn and
 * modeOff. setSwitchStatus lets only one switch update run at a time.
 */
package com.syronix.iot.union.ui.identitymode.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.net.model.ApiResult
import app.remote.DeviceApi
import app.remote.IdentityModeApi
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.bean.DeviceAnswer
import com.syronix.iot.union.mid.app_api.bean.IdentityModeBean
import com.syronix.iot.union.mid.app_api.bean.IdentityModeStatsBean
import com.syronix.iot.union.mid.app_api.bean.IdentityUpdateBean
import kotlinx.coroutines.launch

class IdentityModeViewModel(
    private val deviceRepository: DeviceApi,
    private val identityModeRepository: IdentityModeApi
) : ViewModel() {

    /**
     * getIdentityStatus compares identity_open after toString, so 1 or "1" counts as open, while a
     * null bean gives "null" and counts as closed.
     */
    val modeOn = "1"
    val modeOff = "2"

    private val requestResult by lazy { MutableLiveData<Boolean>() }

    fun observePass(): LiveData<Boolean> = requestResult

    private val requestToast by lazy { MutableLiveData<ApiResult.Failure>() }

    fun clearRequestToast() {
        requestToast.postValue(null)
    }

    fun observeRequestToast(): LiveData<ApiResult.Failure> = requestToast

    /**
     * 身份模式我知道了
     */
    fun checkModeInfo(
        id: String,
        name: String
    ) = viewModelScope.launch {
        val result = identityModeRepository.getIdentityMode(id, name)
        val app = BaseApp.instance
        // With no app instance or resources, nothing is posted and observers get no result.
        if (app != null && app.resources != null) {
            if (result is ApiResult.Success) {
                val modeBean = result.value
                // Only pass == 0 posts true; any other pass leaves requestResult unchanged.
                if (modeBean?.pass == 0) {
                    requestResult.postValue(true)
                }
                // The server msg is wrapped in a Failure and sent to the toast on every success,
                // whether or not pass was 0.
                requestToast.postValue(ApiResult.Failure(errorMessage = modeBean?.msg))
            }

            if (result is ApiResult.Failure) {
                requestResult.postValue(false)
                requestToast.postValue(result)
            }
        }
    }

    val switches by lazy { MutableLiveData<DeviceAnswer>() }

    fun getDeviceAnswerSwitches() = viewModelScope.launch {
        val result = identityModeRepository.getDeviceAnswer()

        if (result is ApiResult.Success) {
            switches.postValue(result.value)
        }

        if (result is ApiResult.Failure) {
            // Posting null replaces earlier switch values before the toast is shown.
            switches.postValue(null)
            requestToast.postValue(result)
        }
    }

    private var submitting: Boolean = false
    fun setSwitchStatus(
        deviceId: Long?,
        study_mode: Int?,
        online_status: Int?,
        sn: String,
        child_id: Long
    ) {
        // A call made while one is in flight is dropped, not queued; the flag is cleared at the
        // end of the coroutine.
        if (submitting) return
        submitting = true
        viewModelScope.launch {
            // A null deviceId is sent as -1.
            val result = deviceRepository.getDeviceData(deviceId ?: -1, study_mode, online_status, child_id)
            if (result is ApiResult.Success) {
                switchResult.postValue(
                    DeviceSwitchResult(deviceId, true)
                )
                // The analytics event fires only when online_status is set to 1.
                if (online_status == 1)
                    EventTracker.trackViewWithParams(
                        "F9A_008",
                        "sn", sn
                    )
            } else if (result is ApiResult.Failure) {
                switchResult.postValue(
                    DeviceSwitchResult(deviceId, false)
                )
                requestToast.postValue(result)
            }
            submitting = false
        }
    }

    /**
     * deviceId echoes the argument, possibly null, so observers can tell which device the outcome
     * belongs to.
     */
    data class DeviceSwitchResult(val deviceId: Long?, val isSuccess: Boolean)

    val switchResult = MutableLiveData<DeviceSwitchResult>()


    private val identityModeStatus by lazy { MutableLiveData<String>() }

    private val identityModeOpenStatus by lazy { MutableLiveData<Boolean>() }

    val loading = MutableLiveData<Boolean>(false)

    fun observeIdentityModeOpenStatus(): LiveData<Boolean> = identityModeOpenStatus

    fun observeIdentityModeStatus(): LiveData<String> = identityModeStatus

    fun getIdentityStatus() = viewModelScope.launch {
        val result = identityModeRepository.getIdentityModeStats()
        if (result is ApiResult.Success) {
            val statsBean = result.value
            identityModeOpenStatus.postValue(statsBean?.identity_open.toString() == modeOn)
            // A null stats bean posts "null" as the status string.
            identityModeStatus.postValue(statsBean?.identity.toString())
            identityStatusLiveData.postValue(result.value)
        }
    }


    fun requestIdentityModeUpdate(mode: String) {
        // loading goes true before the request and false as soon as it returns, whatever the
        // outcome.
        loading.postValue(true)
        viewModelScope.launch {
            val result = identityModeRepository.updateIdentity(mode)
            loading.postValue(false)
            if (result is ApiResult.Success) {
                // Only switching to modeOff publishes the update bean; failures post nothing.
                if (mode == modeOff) {
                    identityUpdateLiveData.postValue(result.value)
                }
            }
        }
    }

    val identityStatusLiveData by lazy { MutableLiveData<IdentityModeStatsBean>() }

    val identityUpdateLiveData by lazy { MutableLiveData<IdentityUpdateBean>() }

    fun clearIdentityStatus() {
        // Posting null marks the last status as consumed for observers.
        identityStatusLiveData.postValue(null)
    }

    fun clearIdentityUpdate() {
        identityUpdateLiveData.postValue(null)
    }
}
