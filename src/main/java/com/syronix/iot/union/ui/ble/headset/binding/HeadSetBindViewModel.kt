/*
 * Runs the headset binding flow over BLE and reports every stage as a BindViewState on one
 * LiveData. In auto-scan mode, scan results are matched against the stored MAC suffix, and the
 * first match is connected. Once connected, the code runs a chain of steps: handshake, then
 * reading the Sig, then reading the version, then a server bond check. Each step is triggered by
 * the reply to the one before it. The UI then calls bleBindServer, which binds on the server,
 * looks up the new device in the user profile and sends a bind-finish confirmation to the headset.
 * Main-looper Handler messages act as timeouts for scan matching, connecting and the device-info
 * stage.
 */
package com.syronix.iot.union.ui.ble.headset.binding

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syronix.iot.mid.gaiable.BleFascade
import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.ble.BleRepository
import h.a.u0
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import lib.iot.core.ble.protocol.BleEvent
import lib.iot.core.ble.protocol.BleMessage
import lib.iot.core.union.base.log.BindLogger
import foundation.library.android.union.network.api.result.NetworkResult
import lib.iot.core.union.repo.BindRepository
import lib.iot.core.union.step.BleStepRunner
import lib.iot.core.union.ui.ble.BleListener
import lib.iot.core.union.ui.ble.headset.state.BindViewState
import org.koin.core.component.KoinComponent

/**
 * Holds the whole binding session state, so one instance serves one binding attempt and is reset
 * by startScanAutoConnect.
 */
class HeadSetBindViewModel(
    private val bleRepository: BleRepository,
    private val bindRepository: BindRepository,
    private val userRepository: UserRepository
) : ViewModel(), KoinComponent {

    /**
     * Every stage posts its result here, and scanOrConnectFailed reads only the latest value, so a
     * later post replaces the meaning of an earlier failure.
     */
    private var stateLiveData = MutableLiveData<BindViewState>()

    /**
     * Set true by connect2Device and false only by startScanAutoConnect. onScanResult ignores
     * matches while it is true, so later scan batches cannot start a second connection.
     */
    private var mIsConnecting = false

    /**
     * ble连接之后，设备返回的设备Sig
     */
    private var mDeviceSig: String? = null

    /**
     * ble连接之后，设备返回的设备版本号
     */
    private var mDeviceVersion: String? = null

    /**
     * 扫描到设备的scanResult
     */
    private var mScanResult: ScanSuccessResult? = null

    /**
     * Cleared before each scan and each connection so that step records from an earlier attempt do
     * not affect the new one.
     */
    private var mStepRunner = BleStepRunner()

    /**
     * 选择的孩子信息
     */
    private var child :Child? = null

    /**
     * 1、BLE服务器绑定后服务器返回
     * 2、拉取用户信息再筛选
     */
    private var devId: Long? = null

    /**
     * 由devId从拉取的用户信息中筛选的第一个
     */
    private var bindedDevice :Device? = null

    /**
     * Starts from whether the Bluetooth adapter is enabled. After that only OPEN and CLOSE events
     * change it; other states leave it as it is.
     */
    private val mBlueToothState: MutableLiveData<Boolean> by lazy {
        // Starts as false when no default adapter exists, because the safe call gives null and
        // null is not equal to true.
        MutableLiveData<Boolean>(BluetoothAdapter.getDefaultAdapter()?.isEnabled == true)
    }

    /**
     * Bound to the main looper, so timeout handling runs on the main thread. Each send method
     * removes a pending message of the same kind first, so at most one timeout of each kind is
     * queued. onCleared drops them all.
     */
    private val mDeviceRegisterHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    MSG_BLE_CONNECT_TIMEOUT -> { //连接倒计时超时
                        BindLogger.log("MSG_BLE_CONNECT_TIMEOUT triggered")
                        // A connect timeout posts BleConnectState(false), which
                        // scanOrConnectFailed reports as a failure.
                        stateLiveData.postValue(BindViewState.BleConnectState(false, "连接BLE超时"))
                    }
                    MSG_BLE_PREPARE_BIND -> { //获取设备信息超时
                        BindLogger.log("MSG_BLE_PREPARE_BIND triggered")
                        // Although it posts BleConnectingState, scanOrConnectFailed treats this
                        // state as a failure.
                        stateLiveData.postValue(BindViewState.BleConnectingState("prepare设备信息超时"))
                    }
                    MSG_AUTO_SCAN_FAILED -> { //自动搜索超时未匹配到设备
                        BindLogger.log("MSG_AUTO_SCAN_FAILED triggered")
                        // Sent when no scan result matched the MAC suffix within
                        // AUTO_SCAN_MATCH_TIME_OUT.
                        stateLiveData.postValue(BindViewState.ScanIdleState())
                    }
                }
            }
        }

    init {
        // Registered with this ViewModel as the key, and removed in onCleared through
        // unregisterObserver.
        BleFascade.registerStateCallback(this) {
            when(it) {
                BlueToothState.OPEN -> {
                    mBlueToothState.postValue(true)
                }
                BlueToothState.CLOSE -> {
                    mBlueToothState.postValue(false)
                }
                else -> {

                }
            }
        }
    }

    companion object {
        private val TAG = HeadSetBindViewModel::class.java.simpleName

        private const val MSG_BLE_CONNECT_TIMEOUT = 0x1
        private const val MSG_BLE_PREPARE_BIND = 0x2
        private const val MSG_AUTO_SCAN_FAILED = 0x3

        /**
         * BLE连接超时
         */
        private const val DEFAULT_BLE_CONNECT_TIME_OUT = 20 * 1000L

        /**
         * 自动扫描匹配设备超时
         */
        private const val AUTO_SCAN_MATCH_TIME_OUT = 40 * 1000L

        /**
         * 连接成功后从设备端获取设备信息超时
         */
        private const val DEFAULT_BLE_PREPARE_DEVICE_INFO = 30 * 1000L


        /**
         * The scan itself runs for 15 s, while the match timeout waits 40 s before posting
         * ScanIdleState.
         */
        private const val BLE_AUTO_SCAN_TIMEOUT = 15 * 1000L
    }

    //自动搜索超时、连接BLE失败、获取设备信息超时时为true
    val scanOrConnectFailed: Boolean
        get() {
            // For example, BleConnectState(true) gives false, BleConnectState(false) gives true,
            // and any other state such as SigState gives false.
            val b: Boolean = when(val value = stateLiveData.value) {
                is BindViewState.ScanIdleState -> {
                    true
                }
                is BindViewState.BleConnectState -> {
                    !value.state
                }
                is BindViewState.BleConnectingState -> {
                    true
                }
                else -> false
            }
            BindLogger.log("isScanOrConnectFailed:$b,state:${stateLiveData.value}")
            return b
        }

    /**
     * Returns exactly the same value as scanOrConnectFailed, including its log line.
     */
    val connectFailed: Boolean
        get() = scanOrConnectFailed

    val bleBlueToothState: LiveData<Boolean>
        get() = mBlueToothState

    val macSuffix: String
        get() {
            val macAddress = bleRepository.mDeviceMac
            return if (macAddress.isNotEmpty()) {
                // For example, "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff", and dropping the first
                // four characters leaves "ccddeeff", which is compared with scanned device names.
                macAddress.replace(":", "").lowercase().substring(4)
            } else ""
        }

    private var bindMode: BindMode = BindMode.ScanAutoBind

    private var scanCollectJob: Job? = null

    /**
     * Connects to the first result whose trimmed name equals macSuffix, then returns, so the rest
     * of the list is not examined. Results with a null name are skipped.
     */
    private fun onScanResult(scanList: List<ScanSuccessResult>) {
        BindLogger.log("onScanResult was called:${scanList.size},isConnecting:$mIsConnecting")
        scanList.forEach {
            val deviceName = it.getDeviceName()
            if (deviceName != null) {
                val suffix = deviceName.trim()
                // The comparison is exact and case-sensitive against the lowercased suffix, so a
                // name with uppercase hex digits does not match.
                if (macSuffix == suffix && !mIsConnecting) {
                    BindLogger.log("auto scan matched try 2 connect:$deviceName")
                    cancelAutoScanMatchTimeOut()
                    connect2Device(it)
                    return
                }
            }
        }
    }

    fun setBindMode(bindMode: BindMode) {
        this.bindMode = bindMode
    }

    /**
     * setBindMode must be called before this, because bindMode is read here to decide whether scan
     * results are collected.
     */
    fun registerListeners() {
        bleRepository.registerListener(
            this,
            object : BleListener {
                override fun onBleEvent(event: BleEvent) {
                    BindLogger.log("onBleEvent:$event")
                    when (event) {
                        is BleEvent.BleEventBonding -> {
                            // A bonding report ends the device-info stage, so its timeout must not
                            // fire afterwards.
                            cancelPrepareDeviceInfoTimeOutMsg()
                            stateLiveData.postValue(
                                BindViewState.BondingState(
                                    "BondingWithOtherPhone"
                                )
                            )
                        }

                        is BleEvent.BleEventDisconnect -> {
                            bleHandShake()
                        }

                        is BleEvent.BleEventConnectState -> {
                            if (event.isDisconnected) {
                                // A disconnect with GATT_SUCCESS status, or with a status for
                                // which hasCapability returns true, posts nothing and leaves the
                                // connect timeout running.
                                if (event.status != BluetoothGatt.GATT_SUCCESS) {
                                    if (!BleFascade.hasCapability(event.status)) {
                                        BindLogger.log("connect failed")
                                        cancelBleConnectTimeOutMsg()
                                        stateLiveData.postValue(
                                            BindViewState.BleConnectState(
                                                false,
                                                "连接BLE失败"
                                            )
                                        )
                                    }
                                }
                            } else {
                                // On connect, the connect timeout is replaced by the 30 s
                                // device-info timeout. That timeout is cancelled only by a
                                // successful version read or a bonding event.
                                if (event.isConnected) {
                                    stateLiveData.postValue(
                                        BindViewState.BleConnectState(
                                            true,
                                            "连接BLE成功"
                                        )
                                    )

                                    cancelBleConnectTimeOutMsg()

                                    sendBlePrepareDeviceInfoTimeOutDelay()
                                }
                            }
                        }
                        else -> {}
                    }

                }

                override fun onScanState(state: Boolean) {
                    BindLogger.log("onScanState:$state")
                }

                override fun onBleMessage(message: BleMessage) {
                    when (message) {
                        is BleMessage.HandShakeMessage -> {
                            receiveHandShake(message)
                        }
                        is BleMessage.SigMessage -> {
                            receiveSig(message)
                        }
                        is BleMessage.VersionInfoMessage -> {
                            receiveVersionInfo(message)
                        }

                        is BleMessage.BleOpenMessage -> {
                            receiveBindFinishCnf()
                        }

                        is BleMessage.BleDeviceStateMessage -> {
                            stateLiveData.postValue(
                                BindViewState.BleErrorState(
                                    message.functionName,
                                    message.errorCode
                                )
                            )
                        }
                        else -> {

                        }
                    }
                }
            })

        //自动扫描绑定模式下监听扫描结果
        if (bindMode == BindMode.ScanAutoBind) {
            // Cancelling the earlier job keeps repeated calls from collecting scanBondedFlow more
            // than once and connecting twice per batch.
            scanCollectJob?.cancel()
            scanCollectJob = viewModelScope.launch(
                u0.b()
            ) {
                BindLogger.log("initListener was init()")
                bleRepository.scanBondedFlow.collect { list: List<ScanSuccessResult> ->
                    onScanResult(list)
                }
                // Logged only if scanBondedFlow completes, because collect suspends until then.
                BindLogger.log("initListener was init1()")
            }
        }
    }

    /**
     * Expects the Sig and scan result from the earlier steps and a non-null childId. The !!
     * operators throw inside the coroutine if any of them is missing.
     */
    fun bleBindServer(child: Child) {
        this.child = child

        val childName = child.name
        val childId = child.childId
        BindLogger.log("bleBindServer:$childName,childId:$childId")
        viewModelScope.launch {
            val bindCfmRes = bindRepository.bindBleBond(
                mDeviceSig!!,
                child.childId!!,
                mScanResult?.getDeviceSn()!!
            )
            if (bindCfmRes is NetworkResult.RemoteSuccess) {
                stateLiveData.postValue(
                    BindViewState.BleBindServerState(
                        true,
                        "Ble Bind Server 成功"
                    )
                )

                val resp = bindCfmRes.data

                // The device_id from the bind response drives the profile lookup. A null id leaves
                // bindedDevice as whatever entry has a null id, or null.
                retriveUserProfile(resp?.device_id)
            } else if (bindCfmRes is NetworkResult.RemoteFailure) {
                stateLiveData.postValue(
                    BindViewState.BleBindServerState(
                        false,
                        "Ble Bind Server 失败"
                    )
                )
            }
        }
    }

    /**
     * Starts the connect timeout before the connect call, so a connection that never reports back
     * still ends in BleConnectState(false) after 20 s.
     */
    private fun connect2Device(scanResult: ScanSuccessResult) {
        mIsConnecting = true
        //清除掉上次的step info
        mStepRunner.clear()

        sendBleConnectTimeOutDelay()

        //连接ble
        val device = scanResult.getDevice()!!
        BindLogger.log("connect2Device:${device.address}")
        // Stored here because later steps read the device SN from it for the server check and the
        // server bind.
        this.mScanResult = scanResult
        bleRepository.connectDevice(scanResult, true, true)
    }

    private fun cancelBleConnectTimeOutMsg() {
        BindLogger.log("cancelBleConnectTimeOutMsg")
        mDeviceRegisterHandler.removeMessages(MSG_BLE_CONNECT_TIMEOUT)
    }

    private fun cancelPrepareDeviceInfoTimeOutMsg() {
        BindLogger.log("cancelPrepareDeviceInfoTimeOutMsg")
        mDeviceRegisterHandler.removeMessages(MSG_BLE_PREPARE_BIND)
    }

    private fun cancelAutoScanMatchTimeOut() {
        BindLogger.log("cancelAutoScanMatchTimeOut")
        mDeviceRegisterHandler.removeMessages(MSG_AUTO_SCAN_FAILED)
    }

    private fun sendBleConnectTimeOutDelay() {

        BindLogger.log("sendBleConnectTimeOutDelay")
        mDeviceRegisterHandler.removeMessages(MSG_BLE_CONNECT_TIMEOUT)
        mDeviceRegisterHandler.sendEmptyMessageDelayed(
            MSG_BLE_CONNECT_TIMEOUT,
            DEFAULT_BLE_CONNECT_TIME_OUT
        )
    }

    private fun sendAutoScanMatchTimeOutDelay() {
        BindLogger.log("sendAutoScanMatchTimeOutDelay")
        mDeviceRegisterHandler.removeMessages(MSG_AUTO_SCAN_FAILED)
        mDeviceRegisterHandler.sendEmptyMessageDelayed(
            MSG_AUTO_SCAN_FAILED,
            AUTO_SCAN_MATCH_TIME_OUT
        )
    }

    private fun sendBlePrepareDeviceInfoTimeOutDelay() {

        BindLogger.log("sendBlePrepareDeviceInfoTimeOutDelay")
        mDeviceRegisterHandler.removeMessages(MSG_BLE_PREPARE_BIND)
        mDeviceRegisterHandler.sendEmptyMessageDelayed(
            MSG_BLE_PREPARE_BIND,
            DEFAULT_BLE_PREPARE_DEVICE_INFO
        )
    }

    /**
     * First step of the device-info chain. Its reply arrives as HandShakeMessage and continues in
     * receiveHandShake.
     */
    fun bleHandShake() {
        BindLogger.log("bleHandShake")
        mStepRunner.runStep("sendHandShake") {
            bleRepository.sendHandShake(
                userRepository.userId
            )
        }
    }

    fun bleGetSig() {
        checkStep(1) {
            bleRepository.readSig()
        }
    }


    fun bleVersionInfo() {
        checkStep(2) {
            bleRepository.readDeviceVersion()
        }
    }

    /**
     * Gates the chain steps. Step 1 has no precondition. Step 2 needs a Sig. Step 3 needs the Sig,
     * version and SN. Any other step number does nothing.
     */
    fun checkStep(step: Int, callback: () -> Unit) {
        BindLogger.log("checkStep step:$step,mDeviceSig:$mDeviceSig,mDeviceVersion:$mDeviceVersion,sn:${mScanResult?.getDeviceSn()}")
        if (step == 1) {
            mStepRunner.runStep("sendCmd4readSig") { callback() }
        } else if (step == 2) {
            if (!mDeviceSig.isNullOrEmpty()) {
                mStepRunner.runStep("sendCmd4ReadDeviceVersion") { callback() }
            } else {
                BindLogger.log("checkStep $step,failed, no condition")
            }
        } else if (step == 3) {
            if (!mDeviceSig.isNullOrEmpty() && !mDeviceVersion.isNullOrEmpty() && !mScanResult?.getDeviceSn().isNullOrEmpty()) {
                mStepRunner.runStep("ServerCheckBind") { callback() }
            } else {
                // If step 3 lacks data, the code disconnects and reports BindCheckState(false,
                // false) instead of asking the server.
                bleRepository.disConnectDevice()
                stateLiveData.postValue(
                    BindViewState.BindCheckState(false, false, "信息缺失")
                )
                BindLogger.log("checkStep $step,failed, no condition")
            }
        }
    }

    private fun receiveHandShake(msg: BleMessage.HandShakeMessage) {
        BindLogger.log("receiveHandShake:$msg")
        // Any non-zero errorCode stops the chain here, and only zero moves on to reading the Sig.
        if (msg.errorCode != 0) {
            stateLiveData.postValue(
                BindViewState.HandShakeState(
                    false,
                    msg.errorCode
                )
            )
        } else {
            stateLiveData.postValue(
                BindViewState.HandShakeState(
                    true,
                    msg.errorCode
                )
            )
            bleGetSig()
        }
    }

    private fun receiveSig(msg: BleMessage.SigMessage) {
        BindLogger.log("receiveSig:$msg")
        // A functionName of 0 is handled as success. Any other value posts a failure and does not
        // read the version, since step 2 would also find no Sig.
        if (msg.functionName == 0) {
            mDeviceSig = msg.deviceSig
            stateLiveData.postValue(
                BindViewState.SigState(true, "获取sig成功")
            )

            bleVersionInfo()
        } else {
            stateLiveData.postValue(BindViewState.SigState(false, "获取sig失败"))
        }
    }

    private fun receiveVersionInfo(msg: BleMessage.VersionInfoMessage) {
        BindLogger.log("receiveVersionInfo:$msg")
        if (msg.functionName == 0) {
            stateLiveData.postValue(
                BindViewState.DeviceInfoState(
                    true,
                    "获取DeviceInfo成功"
                )
            )
            // Must be stored before go2CheckBleBond, because step 3 rejects an empty
            // mDeviceVersion.
            mDeviceVersion = msg.version

            // The device-info timeout is cancelled only here, on success. A failed version read
            // leaves it pending, so it fires later with BleConnectingState.
            cancelPrepareDeviceInfoTimeOutMsg()
            go2CheckBleBond()
        } else {
            stateLiveData.postValue(
                BindViewState.DeviceInfoState(
                    false,
                    "获取DeviceInfo失败"
                )
            )
        }
    }

    private fun go2CheckBleBond() {
        checkStep(3) {
            viewModelScope.launch {
                when (val bondCheckResp = bindRepository.checkBleBond(
                    mDeviceSig!!,
                    mDeviceVersion!!,
                    mScanResult?.getDeviceSn()!!
                )) {
                    is NetworkResult.RemoteSuccess -> {
                        val data = bondCheckResp.data

                        // A null body is treated like an already-bound device. The device is
                        // disconnected, and the bound phone number (or "") goes out as the
                        // message.
                        if (data == null || data.binded != 0) {
                            bleRepository.disConnectDevice()

                            val phoneNumber = data?.phone ?: ""
                            stateLiveData.postValue(
                                BindViewState.BindCheckState(
                                    false,
                                    true,
                                    phoneNumber
                                )
                            )
                        } else {
                            // Only binded == 0 allows binding. The connection stays open so that
                            // the later bind-finish confirmation can be sent.
                            stateLiveData.postValue(
                                BindViewState.BindCheckState(true, true, "设备可绑定")
                            )
                        }
                    }

                    is NetworkResult.RemoteFailure -> {
                        // On a server failure the device is disconnected, and the server message
                        // is reported with the second flag false, unlike the already-bound case.
                        bleRepository.disConnectDevice()
                        val msg = bondCheckResp.msg

                        stateLiveData.postValue(
                            BindViewState.BindCheckState(
                                false,
                                false,
                                msg
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Picks the first bound device whose id equals devId. Success is posted even when none
     * matches, in which case bindedDevice.toString() is "null".
     */
    private suspend fun retriveUserProfile(deviceId: Long?) {
        BindLogger.log("retrieveUserProfile;$deviceId")
        devId = deviceId
        when (val userProfileResp = userRepository.getUserProfile()) {
            is NetworkResult.RemoteSuccess -> {
                val data = userProfileResp.data

                bindedDevice = data?.boundDeviceList?.find { it?.id == devId }

                stateLiveData.postValue(BindViewState.NewBindDeviceState(true, bindedDevice.toString()))

                // The finish confirmation is sent whether or not a device was found.
                // go2DeviceDetail then posts nothing if bindedDevice is null.
                sendBleBindFinish()
            }
            else -> {
                stateLiveData.postValue(
                    BindViewState.NewBindDeviceState(
                        false,
                        "获取新绑定设备信息失败"
                    )
                )
            }
        }
    }

    fun sendBleBindFinish() {
        BindLogger.log("sendBleBindFinish")
        bleRepository.sendBindFinishCnf()
    }

    /**
     * Triggered by BleOpenMessage, the headset's reply to sendBindFinishCnf. It closes the flow
     * begun by bleBindServer.
     */
    private fun receiveBindFinishCnf() {
        BindLogger.log("receiveBindFinishCnf")
        //最终完成
        stateLiveData.postValue(BindViewState.BindFinishState(true, "Ble Bind Finish Cnf"))

        go2DeviceDetail()
    }

    private fun go2DeviceDetail() {
        BindLogger.log("go2DeviceDetail curChild:$child,bindedDevice$bindedDevice")
        // Both the child from bleBindServer and the device from the profile lookup are required,
        // otherwise no detail state is posted.
        if (child != null && bindedDevice != null) {
            stateLiveData.postValue(
                BindViewState.BindDetailState(
                    child!!.childId,
                    child!!.name,
                    bindedDevice!!,
                    child!!.grade
                )
            )
        }
    }

    /**
     * Resets the connecting flag and step records before scanning, so a retry after a failure can
     * connect again.
     */
    fun startScanAutoConnect() {
        BindLogger.log("startScanAutoConnect")

        mIsConnecting = false

        mStepRunner.clear()

        //准备扫描且扫描时长15秒
        bleRepository.startBleScan(true, BLE_AUTO_SCAN_TIMEOUT)

        //准备接收扫描结果，且如果超过40s还没匹配到设备，则认定失败
        sendAutoScanMatchTimeOutDelay()
    }

    fun getStateLiveData(): LiveData<BindViewState> = stateLiveData

    /**
     * Removes only the BLE listener. The scan collection keeps running until registerListeners
     * cancels it or viewModelScope ends.
     */
    fun unregisterListeners() {
        bleRepository.unregisterListener(this)
    }

    override fun onCleared() {
        super.onCleared()
        BindLogger.log("onCleared()")
        // Passing null removes every pending timeout, so none can post to stateLiveData after the
        // ViewModel is cleared.
        mDeviceRegisterHandler.removeCallbacksAndMessages(null)
        BleFascade.unregisterObserver(this)
    }
}
