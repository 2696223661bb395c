/*
 * Drives the Bluetooth side of binding a lamp: it connects to a scanned device, then walks a fixed
 * chain of MTU, handshake, signature and device-info steps, and ends by checking the phone's Wi-Fi
 * to choose the next screen. Each BLE event or device reply arrives through the listener set up in
 * registerBleListener and moves the chain on by one step. Each step posts a Prepare4Wifi state
 * with its stage and outcome to one LiveData the screen observes. The success flags, checkStep and
 * keyed invokeOnce calls gate each step on the ones before it. Two main-thread Handler timeouts
 * post a failure if connecting or preparing stalls.
 */
package com.syronix.iot.union.ui.devicebind.lamp

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ble.gaia.BleEvent
import app.ble.gaia.BleManager
import app.ble.gaia.DeviceMessage
import app.devicebind.wifi.WifiBindState
import app.common.log.Logger2
import app.remote.WifiHelper
import app.util.OnceInvoker
import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleListener
import com.syronix.iot.union.ui.devicebind.BleRepository

class LampBindViewModel constructor(
    private val bleRepo: BleRepository,
    private val userRepo: UserRepository,
    private val wifiRepo: WifiHelper
) : ViewModel() {

    /**
     * Amount the requested MTU shrinks each time the device reports a size unsupported, e.g. 244 →
     * 224 → 204.
     */
    private val mtuStepSize = 20
    /**
     * A link MTU below this triggers an explicit set-MTU request, and a reported MTU must be
     * greater than this for the MTU step to succeed.
     */
    private val minMtuSize = 100
    /**
     * Next MTU to request: it starts at 244, drops by mtuStepSize on each refusal down to a floor
     * of 23, and resetState puts it back to 244.
     */
    private var currentMtuSize = 244

    private var setMtuSuccess = false

    private var handShakeSuccess = false

    /**
     * Commands go through invokeOnce under a string key; the MTU key includes the size, so each
     * size has its own key, and resetState clears them all with reset.
     */
    private val commandQueue = OnceInvoker()

    /**
     * Single stream of bind progress for the screen: step results, timeouts and the final Wi-Fi
     * decision are all posted here with postValue.
     */
    private val resultLiveData = OnceMutableLiveData<WifiBindState>()

    /**
     * Seeded with the adapter state on first access, then kept current by the state listener added
     * in init.
     */
    private val mBlueToothState: MutableLiveData<Boolean> by lazy {
        MutableLiveData(BleManager.isBluetoothEnabled())
    }

    fun observeResult(): LiveData<WifiBindState> {
        return resultLiveData
    }

    /**
     * Bound to the main looper, so timeout messages are handled on the UI thread; onCleared
     * removes every pending message.
     */
    private val timeoutHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // No connection within 20 s: report a failed Connect with code -1 and drop the
                // prepare timer as well, since no later step can run.
                MSG_BLE_CONNECT_TIMEOUT -> {
                    Logger2.log("MSG_BLE_CONNECT_TIMEOUT triggered")
                    resultLiveData.postValue(
                        WifiBindState.Prepare4Wifi(
                            State.Connect,
                            false,
                            -1
                        )
                    )
                    cancelConnectTimeout()
                    cancelPrepareTimeout()
                }

                // Preparation did not finish within 30 s of the last time this timer was started;
                // report failure and stop the timer.
                MSG_BLE_PREPARE_BIND -> {
                    Logger2.log("MSG_BLE_PREPARE_BIND triggered")
                    resultLiveData.postValue(WifiBindState.Prepare4Wifi(success = false, code = -1))
                    cancelPrepareTimeout()
                }
            }
        }
    }

    init {
        Logger2.log("------init:$this")
        // The listener is registered under this instance, and onCleared passes the same instance
        // to removeObserver.
        BleManager.addStateListener(
            this
        ) { state ->
            when (state) {
                BlueToothState.OPEN -> {
                    mBlueToothState.postValue(true)
                }

                BlueToothState.CLOSE -> {
                    mBlueToothState.postValue(false)
                }

                else -> {}
            }
        }
    }

    /**
     * Clears the flags, the device data held by the repository, the once-keys and both timers, so
     * a new attempt starts again from the first step.
     */
    private fun resetState() {
        currentMtuSize = 244
        setMtuSuccess = false
        handShakeSuccess = false
        bleRepo.clearDeviceState()
        commandQueue.reset()
        cancelConnectTimeout()
        cancelPrepareTimeout()
    }

    fun startBind(scanResult: ScanSuccessResult) {
        // Resetting first keeps flags and once-keys left from an earlier attempt from skipping or
        // blocking steps of this one.
        resetState()
        // Both timers start together; the prepare timer is restarted once the connection is made,
        // so it then covers only the remaining steps.
        startPrepareTimeout()
        startConnectTimeout()
        bleRepo.connectToScanResult(scanResult)
    }

    /**
     * Final step: if Wi-Fi is on and logFrequency returns true, the current SSID and the BSSID
     * without colons go to the password screen; otherwise a Wi-Fi list scan is requested.
     */
    fun checkWifiConnected() {
        Logger2.log("wifiConnected:${wifiRepo.isWifiOn},isWifi2_4G:${wifiRepo.logFrequency()}")

        if (wifiRepo.isWifiOn && wifiRepo.logFrequency()) {
            val netSSid = wifiRepo.ssid
            val netBSSID = wifiRepo.bssidWithoutColons
            resultLiveData.postValue(
                WifiBindState.InputWifiPassword(
                    ssid = netSSid,
                    bssid = netBSSID
                )
            )
        } else {
            resultLiveData.postValue(WifiBindState.ScanWifiList(success = true))
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger2.log("------onCleared:$this")
        // Unregisters the BLE listener and the adapter-state listener and drops pending timeouts,
        // so no callback reaches a cleared ViewModel.
        bleRepo.unRegisterListener(this)
        BleManager.removeObserver(this)
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    fun registerBleListener() {
        Logger2.log("getCurWifiBssid:${wifiRepo.bssid},getCurWifiSsid:${wifiRepo.ssid}")
        bleRepo.registerListener(this, object : BleListener {
            override fun onBleEvent(event: BleEvent) {
                when (event) {
                    is BleEvent.DeviceConnection -> {
                        // A disconnect is treated as a failure only when the code is non-zero and
                        // BleManager.isFeatureSupported rejects it; code 0 or a supported code
                        // posts nothing here.
                        if (event.isDisconnected()) {
                            if (event.code != 0 && !BleManager.isFeatureSupported(
                                    event.code
                                )
                            ) {
                                Logger2.log("connect failed")
                                cancelConnectTimeout()
                                cancelPrepareTimeout()
                                resultLiveData.postValue(
                                    WifiBindState.Prepare4Wifi(
                                        State.Connect,
                                        false,
                                        event.code
                                    )
                                )
                            }
                        } else {
                            if (event.isConnected()) {
                                resultLiveData.postValue(
                                    WifiBindState.Prepare4Wifi(
                                        State.Connect,
                                        true,
                                        event.code
                                    )
                                )
                                // Once connected, the connect timer is dropped and the prepare
                                // timer restarted, giving the remaining steps a fresh 30 s.
                                cancelConnectTimeout()
                                startPrepareTimeout()
                            }
                        }
                    }

                    is BleEvent.GaiaReadyEvent -> {
                        Logger2.log("getMtuSize:${bleRepo.getMtu()},minMtuSize:${minMtuSize},hashCode:$this")

                        // If the link MTU is already at least minMtuSize, the MTU step counts as
                        // done and the handshake goes out directly; otherwise, e.g. at 23, a
                        // request for currentMtuSize (244 at first) is sent.
                        if (bleRepo.getMtu() < minMtuSize) {
                            sendCmd4SetMtu(currentMtuSize)
                        } else {
                            setMtuSuccess = true
                            bleHandShake()
                        }

                    }

                    is BleEvent.MtuUpdateEvent -> {
                        // An update carries the actual negotiated MTU, which still has to exceed
                        // minMtuSize, e.g. 185 passes and 100 fails.
                        onMtuChanged(mtu = event.mtu, isSupport = true)
                    }

                    is BleEvent.MtuSupportedEvent -> {
                        // A supported event carries no MTU, so the requested size is reported.
                        onMtuChanged(mtu = currentMtuSize, isSupport = event.support)
                    }

                    else -> {

                    }
                }

            }

            override fun onBleMessage(msg: DeviceMessage) {
                if (msg is DeviceMessage.HandShakeCnf) {
                    onHandShakeReceived(msg)
                } else if (msg is DeviceMessage.SigCnf) {
                    onSigReceived(msg)
                } else if (msg is DeviceMessage.DeviceInfoCnf) {
                    onDeviceInfoReceived(msg)
                } else if (msg is DeviceMessage.WifiStartScanCnf) {
                    //开启扫描灯控返回

                } else if (msg is DeviceMessage.WifiScanInfo) {
                    //扫描WIFI结果返回
                } else if (msg is DeviceMessage.WifiStopScanCnf) {
                    //停止扫描灯控返回
                } else if (msg is DeviceMessage.UserIdNotMatch) {
                    // A user-id mismatch ends the handshake stage as failed with code 1 and stops
                    // the prepare timer.
                    resultLiveData.postValue(WifiBindState.Prepare4Wifi(State.HandShake, false, 1))
                    cancelPrepareTimeout()
                }
            }

            override fun onScanState(isScanning: Boolean) {
            }

        })
    }

    fun getBlueToothState(): LiveData<Boolean> {
        return mBlueToothState
    }

    fun disconnectBle() {
        bleRepo.disconnectFromDevice()
    }

    private fun startConnectTimeout() {
        Logger2.log("sendBleConnectTimeOutDelay")
        timeoutHandler.removeMessages(MSG_BLE_CONNECT_TIMEOUT)
        timeoutHandler.sendEmptyMessageDelayed(MSG_BLE_CONNECT_TIMEOUT, 20000)
    }

    private fun startPrepareTimeout() {
        Logger2.log("sendBlePrepareDeviceInfoTimeOutDelay")
        timeoutHandler.removeMessages(MSG_BLE_PREPARE_BIND)
        timeoutHandler.sendEmptyMessageDelayed(MSG_BLE_PREPARE_BIND, 30 * 1000)
    }

    private fun cancelConnectTimeout() {
        Logger2.log("cancelBleConnectTimeOutMsg")
        timeoutHandler.removeMessages(MSG_BLE_CONNECT_TIMEOUT)
    }

    private fun cancelPrepareTimeout() {
        Logger2.log("cancelPrepareDeviceInfoTimeOutMsg")
        timeoutHandler.removeMessages(MSG_BLE_PREPARE_BIND)
    }

    private fun onMtuChanged(mtu: Int = -1, isSupport: Boolean) {
        Logger2.log("onMtuChanged,mtu:${mtu},success:${isSupport},curMtuSize:${bleRepo.getMtu()}")
        if (isSupport) {
            // The comparison is strict, so an MTU of exactly 100 fails here, whereas the
            // GaiaReadyEvent check lets 100 through without a request.
            if (mtu > minMtuSize) {
                setMtuSuccess = true
                resultLiveData.postValue(
                    WifiBindState.Prepare4Wifi(
                        State.SetMtu,
                        true,
                        mtu
                    )
                )
                bleHandShake()
            } else {
                setMtuSuccess = false
                resultLiveData.postValue(
                    WifiBindState.Prepare4Wifi(
                        State.SetMtu,
                        false,
                        mtu
                    )
                )
                cancelPrepareTimeout()
            }
        } else {
            // A refused size steps down and is retried, e.g. 244 → 224. Once the size reaches 24
            // the next step gives 4, which is clamped to 23; further refusals keep requesting 23
            // under the same once-key.
            currentMtuSize -= mtuStepSize
            if (currentMtuSize < 23) {
                currentMtuSize = 23
            }
            sendCmd4SetMtu(currentMtuSize)
        }
    }

    private fun sendCmd4SetMtu(mtuSize: Int) {
        Logger2.log("sendCmd4SetMtu:${mtuSize}")
        // Step 0 has no precondition in checkStep, so an MTU request is always passed on to
        // invokeOnce.
        checkStep(0) {
            commandQueue.invokeOnce("sendCmd4SetMtu$mtuSize") {
                bleRepo.sendSetMtu(mtuSize)
            }
        }
    }

    private fun bleGetSig() {
        checkStep(2) {
            commandQueue.invokeOnce("bleGetSig") {
                bleRepo.sendReadSig()
            }
        }
    }

    /**
     * This command is not wrapped in invokeOnce, so every call that checkStep lets through reaches
     * the repository.
     */
    private fun bleGetDeviceInfo() {
        checkStep(3) {
            bleRepo.sendReadDeviceInfo()
        }
    }

    private fun onHandShakeReceived(msg: DeviceMessage.HandShakeCnf) {
        Logger2.log("receiveHandShake:$msg")
        // Status 0 means success; any other status is posted as the failure code and stops the
        // prepare timer.
        if (msg.status == 0) {
            resultLiveData.postValue(
                WifiBindState.Prepare4Wifi(
                    State.HandShake,
                    true,
                    msg.status
                )
            )
            handShakeSuccess = true

            // The serial from the handshake reply is stored before the signature is requested.
            bleRepo.setDeviceSn(msg.sn)

            bleGetSig()
        } else {
            resultLiveData.postValue(
                WifiBindState.Prepare4Wifi(
                    State.HandShake,
                    false,
                    msg.status
                )
            )
            cancelPrepareTimeout()
        }
    }

    private fun onSigReceived(msg: DeviceMessage.SigCnf) {
        Logger2.log("receiveSig:$msg")
        if (msg.status == 0) {
            // The signature is stored in the repository before device info is requested.
            bleRepo.setDeviceSig(msg.sig)
            resultLiveData.postValue(WifiBindState.Prepare4Wifi(State.GetSig, true))
            bleGetDeviceInfo()
        } else {
            resultLiveData.postValue(WifiBindState.Prepare4Wifi(State.GetSig, false))
            cancelPrepareTimeout()
        }
    }

    private fun bleHandShake() {
        Logger2.log("bleHandShake")
        checkStep(1) {
            commandQueue.invokeOnce("sendHandShake") {
                val userId = userRepo.getUserId()
                bleRepo.sendHandShake(userId)
            }
        }
    }

    private fun onDeviceInfoReceived(msg: DeviceMessage.DeviceInfoCnf) {
        Logger2.log("receiveDeviceInfo:$msg")
        if (msg.status == 0) {
            bleRepo.setDeviceVersion(msg.version)
            resultLiveData.postValue(WifiBindState.Prepare4Wifi(State.GetDeviceInfo, true))
            // Device info is the last BLE step, so the prepare timer is stopped before the Wi-Fi
            // check chooses the next screen.
            cancelPrepareTimeout()
            checkWifiConnected()
        } else {
            resultLiveData.postValue(WifiBindState.Prepare4Wifi(State.GetDeviceInfo, false))
            cancelPrepareTimeout()
        }
    }

    // Runs the step only when all earlier prepare steps have succeeded; unknown steps do nothing
    private fun checkStep(step: Int, function: () -> Unit) {
        Logger2.log(
            "checkStep step:$step,mSetMtuSuccess:$setMtuSuccess,mHandShakeSuccess:$handShakeSuccess,mDeviceSig:${bleRepo.getDeviceName()},mDeviceVersion:${bleRepo.getDeviceSig()}"
        )
        // Step 1 needs the MTU flag and step 2 adds the handshake flag. Step 3 also needs a
        // non-empty getDeviceName, and step 4 additionally a non-empty getDeviceSig.
        when (step) {
            0 -> {
                function.invoke()
            }

            1 -> {
                if (setMtuSuccess) {
                    function.invoke()
                } else {
                    Logger2.log("checkStep step:$step,----failed--->")
                }
            }

            2 -> {
                if (setMtuSuccess && handShakeSuccess) {
                    function.invoke()
                } else {
                    Logger2.log("checkStep step:$step,----failed--->")
                }
            }

            3 -> {
                if (setMtuSuccess && handShakeSuccess && bleRepo.getDeviceName().isNotEmpty()
                ) {
                    function.invoke()
                } else {
                    Logger2.log("checkStep step:$step,----failed--->")
                }
            }

            4 -> {
                if (setMtuSuccess && handShakeSuccess && bleRepo.getDeviceName()
                        .isNotEmpty() && bleRepo.getDeviceSig().isNotEmpty()
                ) {
                    function.invoke()
                } else {
                    Logger2.log("checkStep step:$step,----failed--->")
                }
            }
        }
    }

    fun isAvailable() = true

    /**
     * These are the Handler's what codes: the connect timeout fires after 20 s and the prepare
     * timeout after 30 s.
     */
    companion object {
        const val MSG_BLE_CONNECT_TIMEOUT = 1

        const val MSG_BLE_PREPARE_BIND = 2
    }
}
