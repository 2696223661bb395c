/*
 * Backs the lamp settings screen by holding the selected device and exposing LiveData for its
 * manager child, firmware-upgrade availability, lamp power state and unbind result. The init block
 * registers a TCP callback that turns lamp control responses into controlResult updates, and
 * onCleared removes it. checkOta and unbindDevice's BLE step read the stored device, so initDevice
 * should run before them. Unbinding also drops the BLE connection when the stored device is the
 * connected one.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.lampsetting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syronix.iot.mid.tcp.bean.receive.TcpLampControlResp
import com.syronix.iot.mid.tcp.bean.send.sub.TcpLampControl
import com.syronix.iot.union.mid.app_api.bean.AppBindUnbindRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import app.net.model.ApiResult
import app.remote.BindRemote
import union.tcp.TcpFacade
import union.tcp.UnionTcpManager
import kotlinx.coroutines.launch

class LampSettingViewModel constructor(
    private val bindRepository: BindRemote,
    private val userRepository: UserRepository,
    private val bleRepository: BleRepository,
    private val otaRepo: OtaRepository,
) : ViewModel() {
    var device: Device? = null

    fun initDevice(device: Device) {
        this.device = device
    }

    val managerChild = MutableLiveData<Child>()
    val managerChildData: LiveData<Child> get() = managerChild

    /**
     * Prefers the device's own managerChildId, and otherwise looks up a child by device id.
     * Nothing is posted if the id is null or the lookup finds nothing, so observers keep their
     * previous value.
     */
    fun loadManagerChild(device: Device) {
        val child = device.managerChildId
        if (null != child) {
            managerChild.postValue(child)
        } else {
            device.id?.apply {
                val newChild = userRepository.findChildForDevice(this)
                if (null != newChild) {
                    managerChild.postValue(newChild)
                }
            }
        }
    }

    val controlResult = MutableLiveData<Boolean>()
    val controlResultData: LiveData<Boolean> get() = controlResult
    fun checkOta() {
        viewModelScope.launch {
            // With no device set or a null id, the lookup is made for id 0. A failure leaves
            // hasFirmWareOta unchanged, and hasUpgrade 1 posts true while any other value posts
            // false.
            when (val result = otaRepo.retrieveOtaInfo(device?.id ?: 0L)) {
                is ApiResult.Success -> {
                    result.data?.let { d -> hasFirmWareOtaLiveData.postValue(d.hasUpgrade == 1) }
                }
                is ApiResult.Failure -> Unit
            }
        }
    }

    private val tcpMessenger: UnionTcpManager = TcpFacade.instance.manager

    fun sendLampControl(deviceId: Long, on: Boolean) {
        tcpMessenger.sendLampControl(
            TcpLampControl(
                deviceId = deviceId,
                lampPower = if (on) 1 else 0
            )
        )
        // The requested state is posted right after sending, before any reply. handleControlResp
        // later overwrites it with the power the device reports.
        controlResult.postValue(on)
    }

    private fun handleControlResp(tcpLampControlResp: TcpLampControlResp) {
        // Only lampPower 1 counts as on: a response with 0 or 2 posts false.
        if (tcpLampControlResp.lampPower != 1) {
            controlResult.postValue(false)
        } else {
            controlResult.postValue(true)
        }
    }


    // Disconnects BLE when the current device is the connected one.
    private fun syncBleDevice() {
        device?.apply {
            // Only type "201" devices are checked, and the match is made by serial number against
            // the connected address.
            if (deviceType == "201" && sn == bleRepository.getConnectedAddress()) {
                bleRepository.disconnectFromDevice()
            }
        }
    }

    private val hasFirmWareOtaLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val hasFirmWareOta: LiveData<Boolean> get() = hasFirmWareOtaLiveData

    val unbindResource by lazy { MutableLiveData<ApiResult<AppBindUnbindRespData?>>() }
    val unbindResourceData: LiveData<ApiResult<AppBindUnbindRespData?>> get() = unbindResource
    fun unbindDevice(deviceId: Long) {
        viewModelScope.launch {
            unbindResource.postValue(
                bindRepository.unbindDevice(deviceId)
            )
            // This runs after the unbind result is posted, whether that result is Success or
            // Failure.
            syncBleDevice()
        }
    }

    init {
        // The view model is the registration key, so onCleared can remove this same callback.
        // Messages of any other type are ignored.
        TcpFacade.instance.addMessageCallback(this) {
            when (it) {
                is TcpLampControlResp -> {
                    handleControlResp(it)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, the singleton facade would keep a reference to the cleared view model and
        // keep posting to its LiveData.
        TcpFacade.instance.unregisterListener(this)
    }

}
