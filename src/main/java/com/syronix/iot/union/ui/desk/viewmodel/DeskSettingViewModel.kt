/*
 * Loads a device's OTA version info and performs a one-key unbind, reporting results to observers
 * through LiveData and shared flows. fetchVersionInfo posts the fetched info, or null on any
 * non-success result, to versionInfo; on success it also emits the current version with an upgrade
 * flag to upgradeFlow. unbind calls the bind API and turns the HTTP response or any thrown error
 * into an ApiResult. It emits 1 on unbindFlow only when that result is a success.
 */
package com.syronix.iot.union.ui.desk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.repo.service.OtaService
import com.syronix.iot.union.ui.watch.viewmodel.ContactBaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DeskSettingViewModel(
    server: ContactApi,
    ota: OtaService,
    val appBindAPI: AppBindAPI
) : ContactBaseViewModel() {
    var contactApi: ContactApi = server
    var otaService: OtaService = ota

    /**
     * With no replay, a value emitted while nobody is collecting is not kept for later collectors.
     */
    var upgradeFlow = MutableSharedFlow<Pair<String?, Boolean>>(extraBufferCapacity = 1)
    val versionInfo = MutableLiveData<AppOtaInfoRespData?>()

    fun fetchVersionInfo(deviceId: Long) {
        viewModelScope.launch {
            when (val result = otaService.retrieveOtaInfo(deviceId)) {
                is ApiResult.Success -> {
                    val info = result.value
                    versionInfo.postValue(info)
                    // Only a hasUpgrade of exactly 1 counts; null info or 0 yields false, so a
                    // reply with version "x" and hasUpgrade 0 emits ("x", false).
                    val hasUpgrade = info?.hasUpgrade == 1
                    upgradeFlow.emit(Pair(info?.current_version, hasUpgrade))
                }
                else -> {
                    versionInfo.postValue(null)
                }
            }
        }
    }

    var unbindFlow = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    fun unbind(deviceId: Long, isCleanData: Int) {
        viewModelScope.launch {
            val result = try {
                val response = appBindAPI.postOneKeyUnBindWithResponse(deviceId, isCleanData)
                if (response.isSuccessful) {
                    val body = response.body()
                    // Only a body code of 200 counts as a successful unbind
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                // Catching Throwable turns network and parsing errors into a Failure, and a
                // Failure emits nothing on unbindFlow.
                ApiResult.Failure(throwable = e)
            }
            if (result is ApiResult.Success) {
                unbindFlow.emit(1)
            }
        }
    }

}
