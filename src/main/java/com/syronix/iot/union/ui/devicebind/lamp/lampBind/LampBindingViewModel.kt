/*
 * Drives a lamp's pairing over BLE and its server binding, publishing each step as a WifiBindState
 * on stateLiveData. checkInit must run first: it stores the device identifiers and registers the
 * BLE listener and a Bluetooth on/off observer, and onCleared removes both. After sendWifiConfig,
 * the device reports its Wi-Fi result through WifiConnectStateInd. tryBindUser asks the server
 * whether the device is free. doSeverBind confirms the bind, retrieveUserProfile finds the bound
 * device and sends the BLE bind-finish, and postBindInfo emits Go2DeviceDetail. The child and
 * device fields are filled along this path and read at its end.
 */
package com.syronix.iot.union.ui.devicebind.lamp.lampBind

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.ble.gaia.BleEvent
import app.ble.gaia.BleManager
import app.ble.gaia.DeviceMessage
import app.common.log.Logger2
import app.devicebind.wifi.WifiBindState
import app.net.model.ApiResult
import app.remote.BindRemote

import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.DeviceBindPopupsResponse
import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleListener
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.devicebind.lamp.State

import kotlinx.coroutines.launch

@Suppress("SpellCheckingInspection")
class LampBindingViewModel(
    private val bleRepo: BleRepository,
    private val userRepo: UserRepository,
    private val bindRepo: BindRemote,
    otherRepository: OtherRepository
) : ViewModel() {
    /**
     * All progress goes through this one channel. It is written with postValue, so BLE callbacks
     * and coroutines can update it from any thread.
     */
    val stateLiveData = MutableLiveData<WifiBindState>()
    val popupsLiveData = MutableLiveData<DeviceBindPopupsResponse>()
    /**
     * Starts false and is set to true only when the link is found down, by checkBleConnected or a
     * disconnect event. Nothing here sets it back to false.
     */
    val connectedLiveData = MutableLiveData(false)

    /**
     * These are set by checkInit. The later `!!` uses throw NullPointerException if checkInit was
     * not called first.
     */
    private var deviceSig: String? = ""
    private var deviceVersion: String? = null
    private var sn: String? = null

    fun getStateLiveData(): LiveData<WifiBindState> {
        return stateLiveData
    }

    private fun getBlueToothState(): MutableLiveData<Boolean>{
        return mBlueToothState
    }

    fun getConnectedLiveData(): LiveData<Boolean> {
        return connectedLiveData
    }

    fun getBlueToothStateLiveData():LiveData<Boolean> = getBlueToothState()

    fun checkBleConnected() {
        val connected = bleRepo.isConnectedTo(sn ?: "")
        // Only the not-connected case posts; a live link leaves the value unchanged.
        if (!connected) {
            connectedLiveData.postValue(true)
        }
    }

    /**
     * Lazy, so the adapter state is read on first access. Later changes arrive through the state
     * listener added in checkInit.
     */
    private val mBlueToothState by lazy {
        MutableLiveData(BleManager.isBluetoothEnabled())
    }

    private val bleListener = object : BleListener {
        override fun onScanState(isScanning: Boolean) {
        }

        override fun onBleEvent(event: BleEvent) {
            if (event is BleEvent.DeviceConnection) {
                if(event.isDisconnected()){
                    connectedLiveData.postValue(true)
                }
            }
        }

        override fun onBleMessage(msg: DeviceMessage) {
            // The device's bind-finish confirmation is forwarded to observers as the BindFinish
            // step.
            if (msg is DeviceMessage.DeviceBindFinishCnf) {
                postBindFinish()
            } else if (msg is DeviceMessage.WifiConnectStateInd) {
                // State 5 maps to success with code 0. States 4, 6 and 10 map to failure with
                // codes 1, 2 and 3. Any other state posts nothing.
                when (msg.state) {
                    4 -> {
                        stateLiveData.postValue(
                            WifiBindState.WifiConnectResult(
                                success = false,
                                code = 1
                            )
                        )
                    }
                    5 -> {
                        stateLiveData.postValue(
                            WifiBindState.WifiConnectResult(
                                success = true,
                                code = 0
                            )
                        )
                    }
                    6 -> {
                        stateLiveData.postValue(
                            WifiBindState.WifiConnectResult(
                                success = false,
                                code = 2
                            )
                        )
                    }
                    10 -> {
                        stateLiveData.postValue(
                            WifiBindState.WifiConnectResult(
                                success = false,
                                code = 3
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Both registrations are keyed by this, the same owner that checkInit passed when adding
        // them.
        bleRepo.unRegisterListener(this)
        BleManager.removeObserver(this)
    }

    fun checkInit(deviceSig: String, deviceVersion: String,sn: String) {
        this.deviceSig = deviceSig
        this.deviceVersion = deviceVersion
        this.sn = sn
        bleRepo.registerListener(this, bleListener)
        BleManager.addStateListener(this){ blueToothState ->
            run {
                // States other than CLOSE and OPEN are ignored, so the LiveData keeps its last
                // value.
                when(blueToothState){
                    BlueToothState.CLOSE -> {
                        getBlueToothState().postValue(false)
                    }
                    BlueToothState.OPEN  -> {
                        getBlueToothState().postValue(true)
                    }
                    else                 -> {
                    }
                }
            }
        }
    }

    fun sendWifiConfig(ssid: String, bssid: String, password: String) {
        // Only bssid and password reach the device. WifiConnecting is posted right after sending,
        // and the final result comes later through onBleMessage.
        bleRepo.sendConnectWifi(bssid, password)
        stateLiveData.postValue(WifiBindState.WifiConnecting())
    }

    fun getPopupsLiveData(): LiveData<DeviceBindPopupsResponse> {
        return popupsLiveData
    }

    fun resetBle() {
        bleRepo.disconnectFromDevice()
    }

    /**
     * tryBindUser sets child and retrieveUserProfile sets device. postBindInfo emits only when
     * both are non-null.
     */
    private var device: Device? = null
    private var child: Child? = null

    fun doSeverBind(child: Child) {
        viewModelScope.launch {
            // This uses the child argument rather than the field. A null childId or sn throws
            // inside the coroutine.
            val response =
                bindRepo.confirmBleBind(this@LampBindingViewModel.deviceSig!!, child.childId!!, sn!!)
            if (response is ApiResult.Success) {
                stateLiveData.postValue(WifiBindState.DeviceBind(State.DeviceServerBind, true))
                // If the body or device_id is null, the flow stops after the DeviceServerBind
                // success and no profile lookup runs.
                response.value?.device_id?.let {
                    retrieveUserProfile(
                        it.toLong()
                    )
                }
            } else if (response is ApiResult.Failure) {
                val describe = response.describe()
                stateLiveData.postValue(WifiBindState.DeviceBind(State.DeviceServerBind, false, msg = describe))
            }
        }
    }

    fun postBindInfo() {
        // Local copies let the null check smart-cast. Mutable properties cannot be smart-cast.
        val c = child
        val d = device
        if (c != null && d != null) {
            stateLiveData.postValue(
                WifiBindState.Go2DeviceDetail(
                    childId = c.childId,
                    childName = c.name,
                    device = d,
                    childGrade = c.grade
                )
            )
        }
    }

    /**
     * Called from the BLE listener when the device confirms; it only logs and posts.
     */
    fun postBindFinish() {
        Logger2.log("receiveBindFinishCnf")
        stateLiveData.postValue(WifiBindState.DeviceBind(State.BindFinish, true))
    }

    /**
     * Runs inside doSeverBind's coroutine. The parameter holds the device id from the bind
     * response and is matched against each bound device's id.
     */
    suspend fun retrieveUserProfile(userId: Long) {
        Logger2.log("retrieveUserProfile;$userId")
        val response = userRepo.fetchUserProfile()
        if (response is ApiResult.Success) {
            // If no device matches, device becomes null. Success is still posted and the BLE
            // finish is still sent, but postBindInfo then emits nothing.
            device = response.value?.boundDeviceList?.find {
                it?.id == userId
            }
            stateLiveData.postValue(
                WifiBindState.DeviceBind(
                    State.RetrieveUserInfo,
                    true,
                    msg = device.toString()
                )
            )
            sendBleBindFinish()
            postBindInfo()
        } else {
            // Every non-Success result takes this branch.
            stateLiveData.postValue(WifiBindState.DeviceBind(State.RetrieveUserInfo, false, msg = "绑定失败"))
        }
    }

    fun sendBleBindFinish() {
        Logger2.log("sendBleBindFinish")
        bleRepo.sendAppBindFinish()
    }

    fun tryBindUser(child: Child) {
        this.child = child
        viewModelScope.launch {
            // deviceSig is passed as it is, while deviceVersion and sn are force-unwrapped.
            val response = bindRepo.checkBleBind(deviceSig,deviceVersion!!,sn!!)
            if (response is ApiResult.Success) {
                val data = response.value
                // Only binded == 0 continues to doSeverBind. A null body or any other value is
                // treated as already bound: the link is dropped and code 1 is posted with the
                // returned phone.
                if (data != null && data.binded == 0) {
                    stateLiveData.postValue(WifiBindState.DeviceBind(State.DeviceBindCheck,true))
                    doSeverBind(child)
                } else {
                    bleRepo.disconnectFromDevice()
                    val phone = data?.phone ?: ""
                    stateLiveData.postValue(
                        WifiBindState.DeviceBind(
                            State.DeviceBindCheck,
                            false,
                            1,
                            phone
                        )
                    )
                }
            } else if (response is ApiResult.Failure) {
                // On failure the link is dropped and code 2 is posted with the failure
                // description. A result that is neither Success nor Failure posts nothing.
                bleRepo.disconnectFromDevice()
                stateLiveData.postValue(
                    WifiBindState.DeviceBind(
                        State.DeviceBindCheck,
                        false,
                        2,
                        response.describe()
                    )
                )
            }
        }
    }
}
