/*
 * Tracks Bluetooth on/off state and fetches headset OTA info for one device. setDeviceId must be
 * called before otaInfo is first read, because that first read triggers a delayed fetch that needs
 * the id. refreshData lets only one fetch run at a time, and onCleared removes the Bluetooth
 * listener registered in init.
 */
package com.syronix.iot.union.ui.mallaudio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.repo.OtaRepository

import app.ble.gaia.BleManager
import app.net.model.ApiResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CheckFirmwareForHeadsetViewModel(private val otaRepo: OtaRepository) : ViewModel() {
    private var deviceId: Long? = null

    // 是否正在刷新
    private var refreshing = false

    init {
        // The listener is keyed by this instance, which lets onCleared remove it; states other
        // than OPEN and CLOSE are ignored.
        BleManager.addStateListener(this) {
            when (it) {
                BlueToothState.OPEN -> blueToothState.postValue(true)
                BlueToothState.CLOSE -> blueToothState.postValue(false)
                else -> Unit
            }
        }
    }

    /** 蓝牙状态信息*/
    private val blueToothState: MutableLiveData<Boolean> by lazy {
        MutableLiveData(BleManager.isBluetoothEnabled())
    }
    val blueToothStateLiveData: LiveData<Boolean>
        get() = blueToothState

    private val otaInfoResource: MutableLiveData<ApiResult<AppOtaInfoRespData>> by lazy {
        // Reading otaInfo for the first time creates this holder and starts a fetch after 400 ms.
        MutableLiveData<ApiResult<AppOtaInfoRespData>>().also {
            refreshData(400L)
        }
    }

    val otaInfo: LiveData<ApiResult<AppOtaInfoRespData>>
        get() = otaInfoResource

    fun refreshData(delayTimeMillis: Long = 0) {
        // A call made while a fetch is still running is dropped rather than queued.
        if (refreshing) {
            return
        }
        // Without a device id nothing is fetched and refreshing stays false.
        val id = deviceId ?: return
        refreshing = true
        retrieveOtaInfo(delayTimeMillis, id) {
            refreshing = false
        }
    }

    fun clearOtaInfo() {
        otaInfoResource.postValue(null)
    }

    fun retrieveOtaInfo(delayTimeMillis: Long, deviceId: Long, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(delayTimeMillis)
            otaInfoResource.postValue(otaRepo.retrieveOtaInfo(deviceId))
            // The callback runs only after the result is posted, so refreshData's flag clears
            // after the new value is queued.
            callback.invoke()
        }
    }

    fun setDeviceId(deviceId: Long?) {
        this.deviceId = deviceId
    }

    override fun onCleared() {
        super.onCleared()
        BleManager.removeObserver(this)
    }
}
