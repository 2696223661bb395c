/*
 * Handles device unbinding: unbind asks the remote service to unbind a device and publishes the
 * result through unbindLiveData. unbindByBle separately drops a matching Bluetooth link and then
 * calls back.
 */
package com.syronix.iot.union.ui.mallaudio.viewmodel

import android.bluetooth.BluetoothProfile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.union.mid.app_api.bean.AppBindUnbindRespData
import com.syronix.iot.union.ui.devicebind.BleRepository

import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.BindRemote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BindUnbindViewModel(
    private val bindRepository: BindRemote,
    private val bleRepository: BleRepository
) :
    ViewModel() {
    private val unbindResource: MutableLiveData<ApiResult<AppBindUnbindRespData?>> by lazy {
        MutableLiveData<ApiResult<AppBindUnbindRespData?>>()
    }

    val unbindLiveData: LiveData<ApiResult<AppBindUnbindRespData?>>
        get() = unbindResource

    /**
     * 蓝牙绑定状态
     */
    private fun isBleBound(deviceSn: String): Boolean {
        // True only when the serial equals the connected address and the link is STATE_CONNECTED,
        // so a different connected device gives false.
        return deviceSn == bleRepository.getConnectedAddress() && bleRepository.getConnectionState() == BluetoothProfile.STATE_CONNECTED
    }

    fun unbind(familyId: Long, unbindDeviceId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs on an IO thread; observers get the result on
            // the main thread.
            unbindResource.postValue(
                bindRepository.unbindDevice(
                    unbindDeviceId
                )
            )
        }
    }

    /**
     * 进行解绑时需要断开连接
     */
    fun unbindByBle(deviceSn: String, callback: () -> Unit) {
        viewModelScope.launch {
            Logger2.log("unbindByBle:${isBleBound(deviceSn)}")
            // The unbind command goes out before the disconnect so it still has a live link; the
            // callback runs whether or not a device matched.
            if (isBleBound(deviceSn)) {
                bleRepository.sendUnBind()
                bleRepository.disconnectFromDevice(3000)
            }
            callback.invoke()
        }
    }
}
