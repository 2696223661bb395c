/*
 * Binds a headset over BLE in a fixed chain. It scans for a device whose address matches a key
 * taken from the repository's stored address, then connects, runs a handshake, reads the
 * signature, reads the firmware version and asks the server whether the device is bound. After
 * bindToServer it binds on the server, fetches the profile and tells the device binding is
 * finished. Each BLE reply triggers the next step through the listener in registerListeners, and
 * every outcome is posted as a BindResult to one LiveData the UI observes. A main-looper Handler
 * runs three separate timeouts that post failure results unless a later step cancels them.
 */
package com.syronix.iot.union.ui.devicebind.headset.binding

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ble.gaia.BleEvent
import app.ble.gaia.BleManager
import app.ble.gaia.DeviceMessage
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.BindRemote
import app.devicebind.headset.bind.BindResult
import app.util.OnceInvoker
import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleListener
import com.syronix.iot.union.ui.devicebind.BleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import java.util.Locale

/**
 * Registers itself with BleManager when built. registerListeners must be called before any BLE
 * event or scan result can move the flow forward.
 */
class HeadSetBindViewModel(
    private val bleRepository: BleRepository,
    private val bindRepository: BindRemote,
    private val userRepository: UserRepository,
    otherRepository: OtherRepository
) : ViewModel(), KoinComponent {

    private var deviceSig: String? = null //设备返回的sig，绑定时需要服务器验证
    private var deviceVersion: String? = null //设备固件版本，绑定时需要服务器验证
    /**
     * Set only by connect2Device; its sn is required by both checkBleBind and confirmBleBind, and
     * the step 3 check fails while it is missing.
     */
    private var scanResult: ScanSuccessResult? = null
    /**
     * Set true by connect2Device and cleared only by startScanAutoConnect, so once a match starts
     * connecting, later scan batches are ignored until a new scan is started.
     */
    private var isConnecting = false //是否已发起连接，自动扫描时避免重复连接
    /**
     * Set by bindToServer; go2DeviceDetail posts nothing unless both this and bindedDevice are
     * non-null.
     */
    private var curChild: Child? = null
    /**
     * Stored by retrieveUserProfile and used there to pick the newly bound device out of the
     * profile's device list.
     */
    private var deviceId: Long? = null
    /**
     * Stays null when the fetched profile has no device with the bound id, which silently
     * suppresses the detail result.
     */
    private var bindedDevice:Device?=null

    /**
     * Guards the keys sendHandShake, sendCmd4readSig, sendCmd4ReadDeviceVersion and
     * ServerCheckBind. connect2Device and startScanAutoConnect reset it, so a new attempt can run
     * those steps again.
     */
    private val taskQueue = OnceInvoker()
    /**
     * Single result channel. Every update goes through postValue, so it can be written from BLE
     * callbacks, coroutines and the Handler alike; isScanOrConnectFailed inspects only its current
     * value.
     */
    private val stateLiveData = MutableLiveData<BindResult>()
    /**
     * Starts from BleManager.isBluetoothEnabled() on first access. After that only OPEN and CLOSE updates
     * from the init listener change it.
     */
    private val bluetoothStateLazy = lazy { MutableLiveData<Boolean>(BleManager.isBluetoothEnabled()) }

    /**
     * The first call creates the LiveData, seeded with the current adapter state.
     */
    private fun getBluetoothState(): MutableLiveData<Boolean> {
        return bluetoothStateLazy.value
    }

    /**
     * Registers with this as the key so onCleared can remove the listener with the same reference;
     * states other than OPEN and CLOSE leave the value unchanged.
     */
    init {
        //注册蓝牙状态监听 比如蓝牙打开 关闭
        BleManager.addStateListener(this) { state ->
            when (state) {
                BlueToothState.CLOSE -> getBluetoothState().postValue(false)
                BlueToothState.OPEN -> getBluetoothState().postValue(true)
                else -> {

                }
            }
        }
    }

    /**
     * Read only inside registerListeners, so setBindMode affects scan collection only when called
     * before registerListeners.
     */
    private var bindMode: BindMode = BindMode.ScanAutoBind

    //连接蓝牙超时
    private val mMsgBleDeviceConnectTimeout = 1
    private val mMsgBlePrepareDeviceInfoTimeout = 2

    /**
     * The three what codes must stay distinct, because each send or cancel helper removes only
     * messages carrying its own code.
     */
    private val mMsgAutoScanMatchFailed = 3


    /**
     * Runs on the main looper. Each branch only logs and posts a failure result; it does not
     * disconnect or stop scanning.
     */
    private val timeoutHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                mMsgBleDeviceConnectTimeout -> {
                    Logger2.log("MSG_BLE_CONNECT_TIMEOUT triggered")
                    stateLiveData.postValue(BindResult.ConnectResult(false, "连接BLE超时"))
                }

                mMsgBlePrepareDeviceInfoTimeout -> {
                    Logger2.log("MSG_BLE_PREPARE_BIND triggered")
                    stateLiveData.postValue(BindResult.BlePrepareBindTimeOutResult("prepare设备信息超时"))
                }

                mMsgAutoScanMatchFailed -> {
                    Logger2.log("MSG_AUTO_SCAN_FAILED triggered")
                    stateLiveData.postValue(BindResult.BleAutoScanMatchTimeOutResult())
                }
            }
        }
    }

    /**
     * Removing before sending restarts the 40 s window, so repeated calls leave one pending
     * message instead of several.
     */
    private fun sendAutoScanMatchTimeOutDelay() {
        Logger2.log("sendAutoScanMatchTimeOutDelay")
        timeoutHandler.removeMessages(mMsgAutoScanMatchFailed)
        timeoutHandler.sendEmptyMessageDelayed(mMsgAutoScanMatchFailed, 40 * 1000L)
    }

    /**
     * Starts a 20 s window that a connected event or a failed disconnect cancels.
     */
    private fun sendBleConnectTimeOutDelay() {
        Logger2.log("sendBleConnectTimeOutDelay")
        timeoutHandler.removeMessages(mMsgBleDeviceConnectTimeout)
        timeoutHandler.sendEmptyMessageDelayed(mMsgBleDeviceConnectTimeout, 20 * 1000L)
    }

    /**
     * Starts a 30 s window on connection that covers the handshake, sig read and version read
     * together.
     */
    private fun sendBlePrepareDeviceInfoTimeOutDelay() {
        Logger2.log("sendBlePrepareDeviceInfoTimeOutDelay")
        timeoutHandler.removeMessages(mMsgBlePrepareDeviceInfoTimeout)
        timeoutHandler.sendEmptyMessageDelayed(mMsgBlePrepareDeviceInfoTimeout, 30 * 1000L)
    }


    /**
     * 取消自动扫描后的匹配超时监听
     */
    private fun cancelAutoScanMatchTimeOut() {
        Logger2.log("cancelAutoScanMatchTimeOut")
        timeoutHandler.removeMessages(mMsgAutoScanMatchFailed)
    }

    /**
     * 取消连接的超时监听
     */
    private fun cancelBleConnectTimeOut() {
        Logger2.log("cancelBleConnectTimeOutMsg")
        // Called when a connection succeeds and when a disconnect reports a failure code.
        timeoutHandler.removeMessages(mMsgBleDeviceConnectTimeout)
    }

    /**
     * 取消监听获取设备信息的超时监听
     */
    private fun cancelPrepareDeviceInfoTimeOut() {
        Logger2.log("cancelPrepareDeviceInfoTimeOutMsg")
        // Cancelled only by a successful version reply or by bonding with another phone; a failed
        // handshake, sig or version reply leaves it running, so the prepare timeout still fires
        // later.
        timeoutHandler.removeMessages(mMsgBlePrepareDeviceInfoTimeout)
    }

    /**
     * 蓝牙bond/连接 状态处理和指令处理
     *
     */
    fun registerListeners() {
        // Registered with this as the key; stopScan unregisters it.
        bleRepository.registerListener(this, object : BleListener {
            override fun onBleEvent(event: BleEvent) {
                Logger2.log("onBleEvent:$event")
                when (event) {
                    is BleEvent.GaiaReadyEvent -> {
                        //握手
                        requestHandShake();
                    }
                    is BleEvent.DeviceConnection -> {
                        // A disconnect with code 0, or with a code BleManager.isFeatureSupported
                        // accepts, posts nothing and leaves the connect timeout running.
                        if (event.isDisconnected()) {
                            if (event.code != 0 && !BleManager.isFeatureSupported(event.code)) {
                                Logger2.log("connect failed")
                                cancelBleConnectTimeOut()
                                stateLiveData.postValue(BindResult.ConnectResult(false, "连接BLE失败"))
                            }

                        } else if (event.isConnected()) {
                            // Replaces the 20 s connect timer with the 30 s prepare timer.
                            stateLiveData.postValue(BindResult.ConnectResult(true, "连接BLE成功"))
                            //取消连接的超时
                            cancelBleConnectTimeOut()
                            //开启prepare设备信息的超时监听
                            sendBlePrepareDeviceInfoTimeOutDelay()
                        }
                    }
                    is BleEvent.BondingWithOtherPhoneEvent -> {
                        //设备已与其他手机绑定，不再等待设备信息
                        cancelPrepareDeviceInfoTimeOut()

                        // No disconnect is issued here; only the prepare timeout is dropped before
                        // the result is posted.
                        stateLiveData.postValue(BindResult.BondingWithOtherPhoneResult("BondingWithOtherPhone"))
                    }
                    else -> {

                    }
                }
            }

            // Device replies drive the chain: HandShakeCnf leads to the sig read, SigCnf to the
            // version read, DeviceVersionCnf to the server check, and DeviceBindFinishCnf ends it
            // after bindToServer.
            override fun onBleMessage(msg: DeviceMessage) {
                when (msg) {
                    is DeviceMessage.HandShakeCnf -> {
                        receiveHandShake(msg)
                    }
                    is DeviceMessage.SigCnf -> {
                        receiveSig(msg)
                    }

                    is DeviceMessage.DeviceVersionCnf -> {
                        receiveVersionInfo(msg)
                    }

                    is DeviceMessage.DeviceBindFinishCnf -> {
                        receiveBindFinish()
                    }

                    is DeviceMessage.UserIdNotMatch -> {
                        // Posted as received; no timer is cancelled and the connection is kept.
                        stateLiveData.postValue(
                            BindResult.UserIdMotMatchResult(
                                msg.command,
                                msg.msg
                            )
                        )

                    }

                    else -> {
                    }
                }
            }

            override fun onScanState(scanning: Boolean) {
                Logger2.log("onScanState:$scanning")
            }

        })

        // The collector runs on the Default dispatcher for the ViewModel's lifetime; the second
        // log appears only if the flow completes.
        if (bindMode == BindMode.ScanAutoBind) {
            viewModelScope.launch(Dispatchers.Default) {
                Logger2.log("initListener was init()")
                bleRepository.getScanResultsFlow().collect {
                   onScanResult(it)
                }

                Logger2.log("initListener was init1()")
            }
        }

    }

    /**
     * Results without a macAddress are skipped. The trimmed address must equal the key exactly,
     * and the loop stops at the first match.
     */
    private fun onScanResult(it: List<ScanSuccessResult>) {
        Logger2.log("onScanResult was called:${it.size},isConnecting:${isConnecting}")

        for (result in it) {
            val mac = result.macAddress ?: continue
            if (getMacKey() == mac.trim() && !isConnecting) {
                Logger2.log("auto scan matched try 2 connect:$mac")
                cancelAutoScanMatchTimeOut()
                connect2Device(result)
                break
            }
        }
    }

    /**
     * Step 1 has no precondition, and step 2 needs a non-empty sig. Step 3 needs sig, version and
     * sn; if any is missing it disconnects and posts a result with both flags false. A failed step
     * 2 only logs, and any other step number does nothing.
     */
    private fun checkStep(step: Int, callback: () -> Unit) {
        Logger2.log("checkStep step:$step,mDeviceSig:$deviceSig,mDeviceVersion:$deviceVersion,sn:${scanResult?.sn}")
        when (step) {
            1 -> {
                //检查是否应该发送获取sig
                taskQueue.invokeOnce("sendCmd4readSig") {
                    callback.invoke()
                }
            }
            2 -> {
                if (!deviceSig.isNullOrEmpty()) {
                    taskQueue.invokeOnce("sendCmd4ReadDeviceVersion") {
                        callback.invoke()
                    }
                } else {
                    Logger2.log("checkStep $step,failed, no condition")
                }
            }
            3 -> {
                if (!deviceSig.isNullOrEmpty() && !deviceVersion.isNullOrEmpty() && !scanResult?.sn.isNullOrEmpty()) {
                    taskQueue.invokeOnce("ServerCheckBind") {
                        callback.invoke()
                    }
                } else {
                    bleRepository.disconnectFromDevice()
                    stateLiveData.postValue( BindResult.CheckServerBleBindResult(false,false,"信息缺失"))
                    Logger2.log("checkStep $step,failed, no condition")
                }

            }
        }
    }

    /**
     * 自动扫描对应的macKey
     */

    private fun getMacKey(): String {
        val address = bleRepository.findDeviceAddress()
        if (address.isNotEmpty()) {
            // For example, an address of AA:BB:CC:DD:EE:FF becomes aabbccddeeff and then ccddeeff,
            // which must equal the scanned macAddress after trimming.
            return address.replace(":", "")
                .lowercase(Locale.ROOT).substring(4)
        }

        return ""
    }

    /**
     * 连接成功后，收到 sig，deviceInfo后，会跳转到并通知结果
     */

    private fun go2CheckBleBond() {
        // The non-null assertions inside rely on the step 3 condition checked just before the
        // callback runs.
        checkStep(3) {
            //调用服务器接口看是否绑定过，步骤3
            viewModelScope.launch {
                when (val result =
                    bindRepository.checkBleBind(deviceSig!!, deviceVersion!!, scanResult?.sn!!)) {
                    is ApiResult.Success -> {
                        // A null response body gives a null binded, which is not 0, so it takes
                        // the already-bound branch and sends an empty phone string.
                        if (result.value?.binded == 0) {

                            stateLiveData.postValue( BindResult.CheckServerBleBindResult(true,true,"设备可绑定"))
                        } else {
                            bleRepository.disconnectFromDevice()
                            // The second flag true marks a server answer; the message carries the
                            // admin's phone or an empty string.
                            stateLiveData.postValue(BindResult.CheckServerBleBindResult(false,true,result.value?.adminProfile?.phone?:""))
                        }
                    }
                    is ApiResult.Failure -> {
                        bleRepository.disconnectFromDevice()
                        // A request failure disconnects and reports both flags false, with the
                        // failure description as the message.
                        stateLiveData.postValue(BindResult.CheckServerBleBindResult(false,false,result.describe()))
                    }
                }

            }
        }
    }

    /**
     * 开始自动扫描，并设定一个匹配超时监听
     */
    fun startScanAutoConnect() {
        Logger2.log("startScanAutoConnect")
        // Clears the connecting flag and the step keys before scanning, so a previous attempt
        // cannot block the handshake or reads of the next one.
        isConnecting = false
        taskQueue.reset()
        bleRepository.startScan(true,15*1000L)
        // The 40 s match timer is cancelled only by a match in onScanResult.
        sendAutoScanMatchTimeOutDelay()
    }


    /**
     * Public, so a caller can connect to a chosen result without the automatic scan match.
     */
    fun connect2Device(scanResult: ScanSuccessResult) {
        isConnecting = true;
        taskQueue.reset()
        // The 20 s connect timer starts before the connection request.
        sendBleConnectTimeOutDelay()  //设定连接超时开始检查
        scanResult.device
        val device: BluetoothDevice = scanResult.device!!;
        Logger2.log("connect2Device:${device.address}")
        // Stored for its sn, which the server check and server bind both require.
        this.scanResult = scanResult;
        bleRepository.connectToScanResult(scanResult, true,true)
    }


    /**
     * event: GaiaReadyEvent
     * 发送handshake，并附带用户id
     *
     */
    fun requestHandShake() {
        Logger2.log("bleHandShake")
        //一个蓝牙连接生命周期内只做一次hand shake
        taskQueue.invokeOnce("sendHandShake") {
            bleRepository.sendHandShake(userRepository.getUserId())
        }
    }

    fun requestSig() {
        checkStep(1) {
            bleRepository.sendReadSig()
        }
    }

    fun requestVersionInfo() {
        checkStep(2) {
            bleRepository.sendReadDeviceVersion()
        }
    }

    private fun receiveHandShake(handShake: DeviceMessage.HandShakeCnf) {
        Logger2.log("receiveHandShake:$handShake")
        // A non-zero status is posted with its value and ends the chain for this connection.
        if (handShake.status == 0) {
            stateLiveData.postValue(BindResult.HandShakeResult(true, handShake.status))
            //获取sig
            requestSig()
        } else {
            stateLiveData.postValue(BindResult.HandShakeResult(false, handShake.status))
        }
    }

    private fun receiveSig(sigCnf: DeviceMessage.SigCnf) {
        Logger2.log("receiveSig:$sigCnf")
        if (sigCnf.status == 0) {
            // Stored before requestVersionInfo because step 2 only proceeds with a non-empty sig.
            deviceSig = sigCnf.sig
            //收到SIG
            stateLiveData.postValue(BindResult.GetSigResult(true, "获取sig成功"))
            //获取版本信息
            requestVersionInfo()

        } else {
            stateLiveData.postValue(BindResult.GetSigResult(false, "获取sig失败"))
        }
    }

    private fun receiveVersionInfo(versionCnf: DeviceMessage.DeviceVersionCnf) {
        Logger2.log("receiveVersionInfo:$versionCnf")
        if (versionCnf.status == 0) {
            stateLiveData.postValue(BindResult.GetVersionInfoResult(true, "获取DeviceInfo成功"))
            // Stored before go2CheckBleBond because step 3 checks it.
            deviceVersion = versionCnf.version

            cancelPrepareDeviceInfoTimeOut()

            go2CheckBleBond()
        } else {
            stateLiveData.postValue(BindResult.GetVersionInfoResult(false, "获取DeviceInfo失败"))
        }
    }

    /**
     * 绑定完成后，通知跳转到设备详情
     */
    fun go2DeviceDetail() {
        Logger2.log("go2DeviceDetail curChild:$curChild,bindedDevice$bindedDevice")
        // If either value is missing, nothing is posted and the call is only logged.
        if (null!= curChild && null!= bindedDevice)
        stateLiveData.postValue(
            BindResult.DeviceDetailResult(
                curChild!!.childId,
                curChild!!.name,
                bindedDevice,
                curChild!!.grade
            )
        )
    }


    fun isScanOrConnectFailed(): Boolean {
        // Counts a scan match timeout, a failed connect or a prepare timeout. Any later result,
        // such as a successful handshake, replaces the value and makes this return false.
        val isFailed =
            stateLiveData.value is BindResult.BleAutoScanMatchTimeOutResult || (stateLiveData.value as? BindResult.ConnectResult)?.success == false ||
                    stateLiveData.value is BindResult.BlePrepareBindTimeOutResult
        Logger2.log("isScanOrConnectFailed:$isFailed,state:${stateLiveData.value}")
        return isFailed
    }

    fun hasScanOrConnectFailed(): Boolean {
        // Same result as isScanOrConnectFailed.
        return isScanOrConnectFailed()
    }


    /**
     * 收到设备绑定完成的回复后，通知跳转详情
     */
    fun receiveBindFinish() {
        Logger2.log("receiveBindFinishCnf")
        // Posted before go2DeviceDetail, which may add a detail result if the child and device are
        // known.
        stateLiveData.postValue(BindResult.BleBindFinishResult(true, "Ble Bind Finish Cnf"))
        //进入详情页
        go2DeviceDetail()
    }


    /**
     * 绑定到服务器，成功后获取新绑定的设备信息
     */

    fun bindToServer(child: Child) {
        // Stored before the request so go2DeviceDetail can use it when the device later confirms
        // the bind. The call needs sig, childId and sn to be present.
        curChild = child
        Logger2.log("bleBindServer:${child.name},childId:${child.childId}")
        viewModelScope.launch {
            //绑定到服务器

            when (val result =
                bindRepository.confirmBleBind(deviceSig!!, child.childId!!, scanResult?.sn!!)) {
                is ApiResult.Success -> {
                    stateLiveData.postValue(BindResult.ServerBleBindResult(true,"Ble Bind Server 成功"))
                    // The returned id is passed on to select the new device from the refreshed
                    // profile.
                    val deviceId = result.value?.device_id
                    retrieveUserProfile(deviceId)
                }
                is ApiResult.Failure -> {
                    stateLiveData.postValue(BindResult.ServerBleBindResult(false,"Ble Bind Server 失败: $result"))
                }
                else -> {

                }
            }

        }
    }

    /**
     * On success, tells the device the bind is finished, and its DeviceBindFinishCnf reply leads
     * to the detail result. On failure, no finish message is sent to the device.
     */
    private suspend fun retrieveUserProfile(deviceId: Long?) {
        Logger2.log("retrieveUserProfile;$deviceId")
        this.deviceId = deviceId
        val profile = userRepository.retrieveUserProfileByNet()
        when (profile) {
            is ApiResult.Success -> {
                // When no device has the returned id, bindedDevice becomes null; the finish
                // message is still sent, but no detail result follows.
                val device = profile.value?.boundDeviceList?.firstOrNull { it?.id == this.deviceId }
                bindedDevice = device
                stateLiveData.postValue(BindResult.RetrieveDeviceInfoResult(true,"$device"))
                //绑定要通知设备
                sendBleBindFinish()
            }

            else -> {
                stateLiveData.postValue(BindResult.RetrieveDeviceInfoResult(false,"获取新绑定设备信息失败"))

            }
        }
    }

    private fun sendBleBindFinish() {
        Logger2.log("sendBleBindFinish")
        // Its reply arrives as DeviceBindFinishCnf in onBleMessage.
        bleRepository.sendAppBindFinish()
    }


    override fun onCleared() {
        super.onCleared()
        Logger2.log("onCleared()")
        // Passing null drops every pending timeout, whatever its code.
        timeoutHandler.removeCallbacksAndMessages(null)
        // Undoes the init registration; the bleRepository listener is removed only by stopScan.
        BleManager.removeObserver(this)
    }

    fun stopScan() {
        // Only unregisters the repository listener; no call to stop scanning is made here.
        bleRepository.unRegisterListener(this)
    }


    /**
     * Exposed read-only so only this class posts results.
     */
    fun observeState(): LiveData<BindResult> {
        return stateLiveData
    }

    fun observeBluetoothState(): LiveData<Boolean> {
        return getBluetoothState()
    }


    fun setBindMode(mode: BindMode) {
        // Must be set before registerListeners to decide whether scan results are collected.
        bindMode = mode
    }


}
