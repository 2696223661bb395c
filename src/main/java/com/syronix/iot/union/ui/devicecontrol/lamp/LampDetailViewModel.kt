/*
 * Backs a lamp detail screen by keeping the lamp's latest control state. It reads status,
 * membership, pen/study mode and rename results over HTTP through DeviceApi, and sends control
 * changes over TCP through UnionTcpManager. A TCP callback registered in init feeds two paths:
 * control responses replace lampControl, and status changes update its online flag for the device
 * passed to bindDevice. lampControl stays null until refreshLampStatusByHttp succeeds, so every
 * setter and isX query does nothing or returns false before that. Results go out through LiveData
 * with postValue, so any thread may call these methods, and each clear method posts null to reset
 * a one-shot result.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.mid.tcp.bean.receive.TcpLampControlResp
import com.syronix.iot.mid.tcp.bean.send.sub.TcpLampControl
import com.syronix.iot.union.mid.app_api.bean.AppLampStatusRespData
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import com.syronix.iot.union.mid.app_api.bean.AppSellMemberShipStatusRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository

import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.DeviceApi
import union.tcp.TcpFacade
import union.tcp.UnionTcpManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LampDetailViewModel(
    private val deviceRepository: DeviceApi,
    private val userRepository: UserRepository, private val device: Device
) : ViewModel() {

    /**
     * Single mutable snapshot of the lamp. Setters change fields on this same object and send it
     * whole, so each command carries every other field as last known.
     */
    private var lampControl: TcpLampControl? = null
    /**
     * Set only by bindDevice and used only to filter TcpDeviceStatusChanged; it is separate from
     * the constructor's device, which keys control responses and membership requests.
     */
    private var currentDevice: Device? = null
    /**
     * Guards refreshSellMemberShipStatus so that only one membership request is in flight; it is
     * cleared after the result is posted.
     */
    private var memberShipRequesting = false
    private val lampController: UnionTcpManager
    private var lampStatusLiveData = MutableLiveData<ApiResult<AppLampStatusRespData>>()
    private var lampControlLiveData = MutableLiveData<TcpLampControl>()

    private val deviceNameResource by lazy { MutableLiveData<ApiResult<String>>() }
    private var managerChildLiveData = MutableLiveData<Child>()
    /**
     * Defaults before bindDevice: only the lamp switch is shown.
     */
    private var lampSwitchVisible = MutableLiveData(true)
    private var penSwitchVisible = MutableLiveData(false)
    private var nightLightVisible = MutableLiveData(false)
    private var lockVisible = MutableLiveData(false)

    private val penStatusLiveData =
        MutableLiveData<AppPenStatus>()
    private val studyModeLiveData = MutableLiveData<Boolean>()
    val sellMemberShipStatusLiveData by lazy {
        MutableLiveData<AppSellMemberShipStatusRespData>().apply {
            // The first read of this property starts a membership fetch whose result is posted no
            // sooner than 400 ms after the request began.
            refreshSellMemberShipStatus(400)
        }
    }

    val toastResourceLiveData by lazy {
        MutableLiveData<ApiResult.Failure>()
    }

    init {
        TcpFacade.addMessageCallback(this) {
            when (it) {
                is TcpLampControlResp -> {
                    Logger2.log("LampDetailNewFragment  TcpLampControlResp , tcp message $it")
                    // The response is stamped with this screen's device id, so the match in
                    // updateLampControl compares against the constructor's device.
                    it.deviceId = device.id
                    updateLampControl(it)
                }
                is TcpDeviceStatusChanged -> {
                    Logger2.log("LampDetailNewFragment  TcpDeviceStatusChanged , tcp message $it")
                    handleDeviceStatusChanged(it)
                }
            }
        }
        lampController = TcpFacade.manager
    }

    private fun updateLampControl(lampControlRespBean: TcpLampControlResp) {
        // Drops the response while no state has been loaded, because a null deviceId won't equal a
        // non-null id, and also when the ids differ.
        if (lampControl?.deviceId == lampControlRespBean.deviceId) {
            Logger2.log("LampDetailNewFragment tcp_log , change lamp status , tcp message received")
            // Builds a new object rather than mutating the old one, so observers receive a fresh
            // instance.
            val lampControl = TcpLampControl.from(lampControlRespBean)
            this@LampDetailViewModel.lampControl = lampControl
            lampControlLiveData.postValue(lampControl)
        }
    }

    fun refreshLampStatusByHttp(deviceId: Long) {
        viewModelScope.launch {
            deviceRepository.getLampStatus(deviceId).apply {
                if (this is ApiResult.Success) {
                    // Only a success replaces lampControl, with deviceId taken from the argument;
                    // a failure is still posted below so the screen can react to it.
                    lampControl = TcpLampControl(
                        deviceId,
                        value?.brightness,
                        value?.colour,
                        value?.volume,
                        value?.lightOn,
                        value?.nightLight,
                        value?.screenLocked,
                        value?.online,
                        value?.autoOta
                    )
                }
                lampStatusLiveData.postValue(this)
            }
        }
    }

    /**
     * Enforces a minimum wait before the result is published. With 400 ms and a request taking 150
     * ms, the delay is 250 ms; if the request takes 600 ms the delay is -200, and delay returns at
     * once for non-positive values.
     */
    fun refreshSellMemberShipStatus(delayTimeMillis: Long) {
        if (memberShipRequesting) {
            return
        }
        // With a null device id nothing is requested and the guard flag stays false.
        device.id?.let {
            memberShipRequesting = true
            viewModelScope.launch(Dispatchers.IO) {
                val startTime = System.nanoTime() / 1000000
                deviceRepository.getMemberShipStatus(it).apply {
                    // wait out the rest of delayTimeMillis counted from the start of the request
                    val delayMills = delayTimeMillis + startTime - System.nanoTime() / 1000000
                    delay(delayMills)
                    if (this is ApiResult.Success) {
                        sellMemberShipStatusLiveData.postValue(this.value)
                    } else if (this is ApiResult.Failure) {
                        toastResourceLiveData.postValue(this)
                    }
                }
                memberShipRequesting = false
            }
        }
    }

    fun getLampStatusLiveData(): LiveData<ApiResult<AppLampStatusRespData>> {
        return lampStatusLiveData
    }

    fun clearDeviceNameResource() {
        deviceNameResource.postValue(null)
    }

    fun clearLampStatusResource() {
        lampStatusLiveData.postValue(null)
    }

    fun clearToastResource() {
        toastResourceLiveData.postValue(null)
    }

    fun getLampControlLiveData(): LiveData<TcpLampControl> {
        return lampControlLiveData
    }

    /**
     * Posts nothing itself; observers see the change only when the lamp's TcpLampControlResp
     * arrives through updateLampControl. setLock and setNightLight work the same way.
     */
    fun setLight(light: Boolean) {
        lampControl?.let {
            it.lightOn = if (light) 1 else 0
            Logger2.log("LampDetailNewFragment change lamp status , light ${it.lightOn} , $it")
            lampController.sendLampControl(it)
        }
    }

    fun setLock(lock: Boolean) {
        lampControl?.let {
            it.screenLocked = if (lock) 1 else 0
            Logger2.log("LampDetailNewFragment change lamp status , lock ${it.screenLocked} , $it")
            lampController.sendLampControl(it)
        }
    }

    /**
     * Unlike the boolean switches, this setter and the brightness, colour and volume setters post
     * the mutated state immediately, without waiting for the device's response.
     */
    fun setAutoOta(autoOta: Int) {
        lampControl?.let {
            it.autoOta = autoOta
            lampController.sendLampControl(it)
            lampControlLiveData.postValue(lampControl)
        }
    }

    fun setNightLight(nightLight: Boolean) {
        Logger2.log("openNightLight:$nightLight")
        lampControl?.let {
            it.nightLight = if (nightLight) 1 else 0
            Logger2.log("LampDetailNewFragment change lamp status , nightLight ${it.nightLight} , $it")
            lampController.sendLampControl(it)
        }
    }

    fun setBrightness(brightness: Int) {
        lampControl?.let {
            it.brightness = brightness
            lampController.sendLampControl(it)
            lampControlLiveData.postValue(lampControl)
        }
    }

    fun setColorTemperature(colour: Int) {
        lampControl?.let {
            it.colour = colour
            lampController.sendLampControl(it)
            lampControlLiveData.postValue(lampControl)
        }
    }

    fun setVolume(volume: Int) {
        lampControl?.let {
            it.volume = volume
            lampController.sendLampControl(it)
            lampControlLiveData.postValue(lampControl)
        }
    }

    /**
     * A null deviceId is sent as -1. On success the posted pen status is built from the requested
     * values, not from the response, and failures reach the toast after 400 ms.
     */
    fun setSwitchStatus(deviceId: Long?, study_mode: Int?, online_status: Int?) {
        viewModelScope.launch {
            deviceRepository.getDeviceData(deviceId ?: -1L, study_mode, online_status).apply {
                if (this is ApiResult.Success) {
                    penStatusLiveData.postValue(AppPenStatus(study_mode, online_status))
                } else if (this is ApiResult.Failure) {
                    delay(400)
                    toastResourceLiveData.postValue(this)
                }
            }
        }
    }

    fun getPenStatusLiveData(): LiveData<AppPenStatus> {
        return penStatusLiveData
    }

    fun updateDeviceName(deviceId: Long, name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            deviceRepository.getDeviceInfo(deviceId, name).apply {
                // On success the screen gets the name it submitted, not the body of the response.
                val result: ApiResult<String> = when (this) {
                    is ApiResult.Success -> {
                        ApiResult.Success(name)
                    }
                    is ApiResult.Failure -> {
                        this
                    }
                }
                deviceNameResource.postValue(result)
            }
        }
    }

    private fun handleDeviceStatusChanged(deviceStatusChanged: TcpDeviceStatusChanged) {
        Logger2.log("updateOnlineState:$deviceStatusChanged,mDevice:${currentDevice?.id}")
        val device = currentDevice
        // Ignored until bindDevice has run, and also for status changes about other devices.
        if (device != null && device.id == deviceStatusChanged.device) {
            lampControl?.let {
                it.online = deviceStatusChanged.status
                Logger2.log("LampDetailNewFragment tcp_log , updateOnlineState , online ${it.online}")
                lampControlLiveData.postValue(it)
            }
        }
    }

    fun getManagerChildLiveData(): LiveData<Child> {
        return managerChildLiveData
    }

    fun getLampSwitchVisible(): LiveData<Boolean> {
        return lampSwitchVisible
    }

    fun getPenSwitchVisible(): LiveData<Boolean> {
        return penSwitchVisible
    }

    fun getNightLightVisible(): LiveData<Boolean> {
        return nightLightVisible
    }

    /**
     * Returns false while no state is loaded, and true only when the field is exactly 1;
     * isNightLightOn and isLocked follow the same rule.
     */
    fun isLightOn(): Boolean {
        lampControl?.let {
            return it.lightOn == 1
        }
        return false
    }

    fun isNightLightOn(): Boolean {
        lampControl?.let {
            return it.nightLight == 1
        }
        return false
    }

    fun isLocked(): Boolean {
        lampControl?.let {
            return it.screenLocked == 1
        }
        return false
    }

    fun getLockVisible(): LiveData<Boolean> {
        return lockVisible
    }

    fun getStudyModeLiveData(): LiveData<Boolean> {
        return studyModeLiveData
    }

    fun bindDevice(device: Device) {
        currentDevice = device
        // The two known types set the four flags to opposite values; any other type leaves the
        // previous visibility unchanged.
        if (device.deviceType == "202") {
            penSwitchVisible.postValue(true)
            lockVisible.postValue(true)
            lampSwitchVisible.postValue(false)
            nightLightVisible.postValue(true)
        } else if (device.deviceType == "201") {
            penSwitchVisible.postValue(false)
            lockVisible.postValue(false)
            lampSwitchVisible.postValue(true)
            nightLightVisible.postValue(false)
        }
    }

    /**
     * Prefers the child already attached to the device, then falls back to the repository lookup,
     * which posts nothing if it finds no child. device.id must be non-null on that path.
     */
    fun bindManagerChild(device: Device) {
        val managerChildId = device.managerChildId
        if (managerChildId != null) {
            managerChildLiveData.postValue(managerChildId)
        } else {
            userRepository.findChildForDevice(device.id!!)?.let {
                managerChildLiveData.postValue(it)
            }
        }
    }

    fun refreshSwitchStatus(deviceId: Long?) {
        viewModelScope.launch {
            // Requests the constructor's device, or 0 when its id is null, rather than the
            // deviceId argument. Study mode reads true only when study_mode equals
            // AppPenStatus.PARENT_MODE.
            deviceRepository.getPenStatus(device.id ?: 0).apply {
                if (this is ApiResult.Success) {
                    studyModeLiveData.postValue(value?.study_mode == AppPenStatus.PARENT_MODE)
                } else if (this is ApiResult.Failure) {
                    delay(400)
                    toastResourceLiveData.postValue(this)
                }
            }
        }
    }

    fun getDeviceNameLiveData(): LiveData<ApiResult<String>> {
        return deviceNameResource
    }

    override fun onCleared() {
        super.onCleared()
        TcpFacade.unregisterStateListener(this)
    }

}
