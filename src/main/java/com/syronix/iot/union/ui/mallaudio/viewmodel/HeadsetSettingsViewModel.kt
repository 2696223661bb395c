/*
 * Holds headset OTA info for a settings screen. Reading the OTA LiveData for the first time starts
 * a fetch after 400 ms; later refreshData calls fetch again through the OTA repository on the IO
 * dispatcher and post each result. A fetch needs a device id, so setDeviceId must run before the
 * LiveData is first read, or that first fetch is dropped. The refreshing flag allows one fetch at
 * a time.
 */
package com.syronix.iot.union.ui.mallaudio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HeadsetSettingsViewModel(private val otaRepo: OtaRepository, private val bleRepo: BleRepository) :
    ViewModel() {

    private var refreshing = false

    private var deviceId: Long? = null

    private val _otaInfoResource: MutableLiveData<ApiResult<AppOtaInfoRespData>> by lazy {
        MutableLiveData<ApiResult<AppOtaInfoRespData>>().also {
            // Runs inside the lazy initializer, so the fetch starts on the first
            // getOtaInfoLiveData call, not at construction.
            refreshData(delayTimeMillis = 400)
        }
    }

    fun getOtaInfoLiveData(): LiveData<ApiResult<AppOtaInfoRespData>> {
        return _otaInfoResource
    }

    fun isOtaAvailable(sn: String): Boolean {
        // True only when the given serial number is connected and Bluetooth is ready.
        return bleRepo.isConnectedTo(sn) && bleRepo.isBluetoothReady()
    }

    fun onSnChanged(bluetoothDeviceSN: String?) {

    }

    fun refreshData(delayTimeMillis: Long) {
        if (refreshing) {
            return
        }
        // Returns before setting refreshing, so a call made with no id does not block later calls.
        val assignedDeviceId = deviceId ?: return
        refreshing = true
        // The callback runs after the result is posted; calls made before then return early.
        retrieveOtaInfo(delayTimeMillis, assignedDeviceId) {
            refreshing = false
        }
    }

    /**
     * 获取ota信息
     */
    private fun retrieveOtaInfo(delayTimeMillis: Long, deviceId: Long, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(delayTimeMillis)
            val response = otaRepo.retrieveOtaInfo(deviceId)
            _otaInfoResource.postValue(response)
            callback()
        }
    }

    fun setDeviceId(newDeviceId: Long?) {
        deviceId = newDeviceId
    }
}
