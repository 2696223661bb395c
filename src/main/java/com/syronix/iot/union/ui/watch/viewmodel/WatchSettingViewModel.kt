/*
 * A view model that loads and edits a watch's settings for a child and device, reads OTA version
 * info and unbinds the device. Each public method launches a coroutine in viewModelScope and runs
 * one request, mostly through wrapApiResult. Settings and OTA info are posted to LiveData, with
 * null on failure. Switch values and upgrade availability go to shared flows. Failures set the
 * inherited state, or go to the ContactSignalViewModel the caller passes in.
 */
package com.syronix.iot.union.ui.watch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResponse
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.SwitchState
import com.syronix.iot.union.mid.app_api.bean.WatchSetting
import com.syronix.iot.union.repo.service.OtaService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import retrofit2.Response

class WatchSettingViewModel(
    server: ContactApi,
    ota: OtaService,
    val appBindAPI: AppBindAPI
) : ContactBaseViewModel() {

    var contactApi: ContactApi = server
    var otaService: OtaService = ota

    /**
     * Emits switch name to integer value pairs; the single extra buffer slot lets emit return
     * without waiting for a collector while that slot is free.
     */
    var switchStateFlow = MutableSharedFlow<Pair<String, Int>>(extraBufferCapacity = 1)
    var upgradeFlow = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    val otaInfoLiveData = MutableLiveData<AppOtaInfoRespData?>()

    val watchSettingLiveData = MutableLiveData<WatchSetting?>()

    fun fetchSettingInfo(deviceId: Long, childId: Long) {
        viewModelScope.launch {
            val result: ApiResult<WatchSetting?> = wrapApiResult {
                // The API takes childId before deviceId, the reverse of this method's parameter
                // order.
                contactApi.fetchWatchSettingInfo(childId, deviceId)
            }
            if (result is ApiResult.Success) {
                watchSettingLiveData.postValue(result.value)
            } else {
                watchSettingLiveData.postValue(null)
            }
        }
    }

    fun fetchSwitchState(childId: Long, deviceId: Long, switchName: String) {
        viewModelScope.launch {
            val result: ApiResult<SwitchState?> = wrapApiResult {
                contactApi.fetchCommonSwitch(childId, deviceId, switchName)
            }
            if (result is ApiResult.Success) {
                // The name falls back to the requested switchName, and a missing or non-numeric
                // value becomes 0, so "1" gives 1 and "on" gives 0.
                switchStateFlow.emit(
                    (result.value?.name ?: switchName) to (result.value?.value?.toIntOrNull() ?: 0)
                )
            }
            if (result is ApiResult.Failure) {
                // On failure nothing is emitted on switchStateFlow; the failure is only exposed
                // through the inherited state.
                state.value = result
            }
        }
    }

    fun fetchVersionInfo(deviceId: Long) {
        viewModelScope.launch {
            // The OTA service already returns an ApiResult, so this call does not go through
            // wrapApiResult.
            val result = otaService.retrieveOtaInfo(deviceId)
            if (result is ApiResult.Success) {
                otaInfoLiveData.postValue(result.value)
                // Only hasUpgrade equal to 1 counts as an upgrade; a null body or any other number
                // emits false.
                val state = result.value?.hasUpgrade == 1
                upgradeFlow.emit(state)
            } else {
                otaInfoLiveData.postValue(null)
            }
        }
    }

    fun setUpSwitch(childId: Long, deviceId: Long, switchName: String, switchValue: Int) {
        viewModelScope.launch {
            val result: ApiResult<Any?> = wrapApiResult {
                contactApi.editCommonSwitch(childId, deviceId, switchName, switchValue.toString())
            }
            if (result is ApiResult.Success) {
                // The requested value is echoed only after the server accepts it, in the same pair
                // shape that fetchSwitchState emits.
                switchStateFlow.emit(switchName to switchValue)
            }
            if (result is ApiResult.Failure) {
                state.value = result
            }
        }
    }

    fun unbindAll(
        deviceId: Long,
        childId: Long,
        isCleanData: Int,
        allUnbind: Int,
        signal: ContactSignalViewModel
    ) {
        viewModelScope.launch {
            val result = wrapApiResult {
                appBindAPI.postOneKeyUnBindWithResponse(
                    deviceId,
                    isCleanData,
                    allUnbind,
                    childId
                )
            }
            if (result is ApiResult.Success) {
                // The emitted pair tells observers which device and child binding was removed.
                signal.idPairFlow.emit(deviceId to childId)
            }
            if (result is ApiResult.Failure) {
                signal.resultFlow.emit(result)
            }
        }
    }

    fun unbind(
        deviceId: Long,
        childId: Long,
        isCleanData: Int,
        signal: ContactSignalViewModel
    ) {
        viewModelScope.launch {
            val result = wrapApiResult {
                // This variant sends only deviceId and isCleanData; childId is used just for the
                // emitted pair.
                appBindAPI.postOneKeyUnBindWithResponse(deviceId, isCleanData)
            }
            if (result is ApiResult.Success) {
                signal.idPairFlow.emit(deviceId to childId)
            }
            if (result is ApiResult.Failure) {
                signal.resultFlow.emit(result)
            }
        }
    }
}

/**
 * Runs the request and maps an HTTP failure, a body code other than 200 or a thrown error
 * to [ApiResult.Failure], and the body data otherwise to [ApiResult.Success].
 */
private inline fun <T> wrapApiResult(call: () -> Response<ApiResponse<T>>): ApiResult<T?> {
    // Being inline, the lambda may call suspending request functions from the caller's coroutine.
    return try {
        val response = call()
        if (response.isSuccessful) {
            val body = response.body()
            // A successful HTTP status with no body still yields a Failure, with null code and
            // message.
            if (body == null || body.code != 200) {
                ApiResult.Failure(body?.code, body?.message)
            } else {
                ApiResult.Success(body.data)
            }
        } else {
            ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
        }
    } catch (e: Throwable) {
        // Any throwable from the call, network errors included, is captured here rather than
        // propagated.
        ApiResult.Failure(throwable = e)
    }
}
