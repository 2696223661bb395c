/*
 * Drives a desk detail screen with a one-shot fetch of the desk index, which is emitted to
 * indexFlow, and a TCP message callback that turns status changes for one device into
 * online-status live data. The callback is registered under this view model, and onCleared passes
 * that same view model to TcpFacade when it is cleared.
 */
package com.syronix.iot.union.ui.desk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import union.tcp.TcpFacade
import app.net.model.ApiResult
import app.remote.DeviceApi
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.mid.app_api.bean.DeskIndex
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class DeskDetailViewModel(deviceRepository: DeviceApi, deskApi: AppDeskApi) : ViewModel() {
    val api = deskApi
    var stringEvents = MutableSharedFlow<String>(0, 1)
    /**
     * There is no replay and one extra buffer slot, so tryEmit succeeds while that slot is free,
     * and a value emitted while no collector is active is lost.
     */
    var indexFlow = MutableSharedFlow<DeskIndex>(0, 1)
    var isReady = true

    var onlineStatus = MutableLiveData<Int>()

    fun fetchIndex(deviceId: Long, childId: Long) {
        viewModelScope.launch {
            val result = runCatching {
                val resp = api.fetchDeskIndex(deviceId, childId)
                if (resp.isSuccessful) {
                    if (resp.body()?.code == 200) {
                        ApiResult.Success(resp.body()?.data)
                    } else {
                        ApiResult.Failure(errorCode = resp.body()?.code, errorMessage = resp.body()?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = resp.code(), httpMessage = resp.message())
                }
            }.getOrElse { ApiResult.Failure(cause = it) }

            // Failures go nowhere here; only a Success with non-null data reaches indexFlow.
            if (result is ApiResult.Success) {
                result.value?.let { data ->
                    indexFlow.tryEmit(data)
                }
            }
        }
    }

    /**
     * Each call starts its own lastState at -1 and calls addMessageCallback again. For example,
     * statuses 1, 1, 0 for the device post 1 and then 0, and the second 1 is skipped.
     */
    fun updateOnline(deviceId: Long?) {
        // Tracks only status messages for deviceId, so another device's change does not
        // reset the repeat check.
        var lastState = -1
        TcpFacade.addMessageCallback(this) {
            if (it is TcpDeviceStatusChanged) {
                // Ignore repeated states; only the given device updates the live data
                if (it.device != deviceId) return@addMessageCallback
                // A null status counts as -1 for the repeat check but would be posted as 0, so a
                // null arriving while lastState is still -1 is skipped.
                if (lastState == (it.status ?: -1)) return@addMessageCallback
                if (it.device == deviceId) {
                    onlineStatus.postValue(it.status ?: 0)
                }
                lastState = it.status ?: -1
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        TcpFacade.unregisterStateListener(this)
    }

}
