/*
 * Drives a headset firmware update from a ViewModel. prepareUpgrade checks the link and battery,
 * then startDownload collects the repository's download flow, verifies the MD5 and hands the file
 * to tryUpgrade, which waits for RWCP before starting the transfer. Upgrade events from
 * otaListener are mapped onto the single uiState stream. After a finished upgrade, a handshake
 * leads to a version read and checkVersion, which reports the new version to the server.
 * Main-looper handler messages put time limits on aborting and on reconnecting, and onCleared
 * unregisters everything that init and the class registered.
 */
package com.syronix.iot.union.ui.mallaudio.viewmodel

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
import app.ble.gaia.TransferState
import app.common.log.Logger2
import app.net.model.ApiResult
import mall.audio.permission.OtaState
import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.mid.gaiable.gaia.UnionGaiaManager
import com.syronix.iot.mid.gaiable.gaia.UpgradeManagerProxy
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * 耳机固件的升级
 *
 */
class FirmwareUpdate4HeadsetViewModel(
    private val otaRepository: OtaRepository,
    private val bleRepository: BleRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Both managers are fetched once at construction; listeners are added to them in init and
     * removed in onCleared.
     */
    private val upgradeManager: UpgradeManagerProxy = BleManager.getUpgradeManager()
    private val gaiaManager: UnionGaiaManager = BleManager.getGaiaManager()

    /**
     * Callbacks arrive on non-main threads, so every update here uses postValue.
     */
    private val uiState = MutableLiveData<OtaState>()
    private val downloadProgress = MutableLiveData<Pair<Long, Long>>()
    /**
     * Percentage truncated to two decimals by the upload-progress handler.
     */
    private val upgradeProgress = MutableLiveData<Float>()

    /**
     * Sent with the new version by syncVersion; set by startDownload or prepareUpgrade.
     */
    private var productId: Long = 0L
    /**
     * Must be set before verifyDownloadedFirmware runs, which dereferences it with !!.
     */
    private var md5: String? = null

    /**
     * Stays null until a download is started, so checkVersion reports a mismatch before then.
     */
    private var targetVersion: String? = null

    //aborting 状态处理
    private val abortResult = OnceMutableLiveData<Int>()

    //监测 蓝牙连接状态
    private val blueToothState: MutableLiveData<Boolean> by lazy {
        // Seeded with the adapter state on first access; later changes come from the state
        // listener in init.
        MutableLiveData<Boolean>(BleManager.isBluetoothEnabled())
    }

    //防止 aborting 超时无反应
    private val handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the timeouts fire even if the device never answers.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Posting 2 ends a stuck abort as if it had completed.
            if (msg.what == MSG_ABORT_TIMEOUT) {
                Logger2.log("MSG_ABORT_TIMEOUT triggered!")
                abortResult.postValue(2)
            } else if (msg.what == MSG_WAIT_RECONNECT_TIMEOUT) {
                Logger2.log("MSG_WAIT_RECONNECT_TIMEOUT triggered!")
                uiState.postValue(OtaState.WaitingReconnectTimeOutState())
            }
        }
    }

    /**
     * Chains GAIA ready to a handshake, the handshake reply to a version read, and the version
     * reply to checkVersion.
     */
    private val bleListener = object : UnionGaiaManager.BleListener {
        override fun onEvent(event: BleEvent) {
            Logger2.log("onEvent:$event")
            if (event is BleEvent.GaiaReadyEvent) {
                bleRepository.sendHandShake(userRepository.getUserId())
            } else if (event is BleEvent.DeviceConnection) {
                if (!event.isConnected()) {
                    uiState.postValue(OtaState.WaitingBleReconnectState())
                    Logger2.log("send MSG_WAIT_RECONNECT_TIMEOUT")
                    // Clearing first keeps at most one pending timeout, so each disconnect
                    // restarts the 60000 ms (60 s) window.
                    handler.removeMessages(MSG_WAIT_RECONNECT_TIMEOUT)
                    handler.sendEmptyMessageDelayed(MSG_WAIT_RECONNECT_TIMEOUT,60000)
                } else {
                    // A reconnect inside the window cancels the timeout state.
                    handler.removeMessages(MSG_WAIT_RECONNECT_TIMEOUT)
                    Logger2.log("removeMessages MSG_WAIT_RECONNECT_TIMEOUT")
                }
            }
        }

        override fun onMessage(msg: DeviceMessage) {
            Logger2.log("onMessage:$msg")
            if (msg is DeviceMessage.HandShakeCnf) {
                bleRepository.sendReadDeviceVersion()
            } else if (msg is DeviceMessage.DeviceVersionCnf) {
                checkVersion(msg.version)
            }
        }
    }

    private val otaListener = object : UpgradeManagerProxy.OtaListener {
        override fun onUpGradeEvent(event: TransferState) {
            Logger2.log("onUpGradeEvent:$event")
            when (event) {
                is TransferState.UpgradeFinished -> {
                    // Makes the next version reply in checkVersion also report the version to the
                    // server.
                    otaFinished = true
                    uiState.postValue(OtaState.OtaFinishState())
                    enableUpgrade(false)
                    // Only when still connected: the handshake starts the handshake → version →
                    // checkVersion chain that confirms the new firmware.
                    if (bleRepository.isConnected()) {
                        bleRepository.sendHandShake(userRepository.getUserId())
                    }
                }

                is TransferState.ConfirmationType -> {
                    askForConfirmation(event.confirmationType)
                }
                is TransferState.StepUpdate -> {
                    // The step is narrowed to a byte first, so only its low 8 bits count; values
                    // 0–4 map to states and any other value is ignored.
                    when (event.step.toByte().toInt()) {
                        0 -> {
                            uiState.postValue(OtaState.TransferDataState())
                        }
                        1 -> {
                            uiState.postValue(OtaState.ValidateDataState())
                        }
                        2 -> {
                            uiState.postValue(OtaState.TransferCompleteState())
                        }
                        3 -> {
                            uiState.postValue(OtaState.InProgressState())
                        }
                        4 -> {
                            uiState.postValue(OtaState.CommitState())
                        }
                        else -> {}
                    }
                }
                is TransferState.ErrorState -> {
                    // A null error still yields an error state, with codes 0 and an empty message.
                    val error = event.error
                    uiState.postValue(
                        OtaState.OtaErrorState(
                            error?.errorType ?: 0,
                            error?.boardError ?: 0,
                            error?.message ?: ""
                        )
                    )
                }
                is TransferState.UploadProgress -> {
                    val percentage = event.percentage
                    // value can lag behind postValue, so this only fills in a state when nothing
                    // at all has been set yet.
                    if (uiState.value == null) {
                        uiState.postValue(OtaState.TransferDataState())
                    }
                    // Keeps two decimals by truncation, e.g. 42.678 → 4267 → 42.67.
                    upgradeProgress.postValue((percentage * 100).toInt() / 100f)
                }
                is TransferState.RwcpEnabled -> {
                    if (event.enabled) {
                        // The flag is cleared before starting so a repeated enabled event does not
                        // restart the transfer; the path is re-read from the repository.
                        if (pendingUpgrade) {
                            pendingUpgrade = false
                            startUpgrade(otaRepository.filePath)
                        }
                    }
                }
                is TransferState.MtuSupported -> {

                }
                is TransferState.MtuUpdate -> {

                }
                is TransferState.RwcpSupported -> {
                    if (event.support) {
                        upgradeManager.enableRWCP(true)
                    }
                }
                is TransferState.UpgradeDisconnected -> {
                    // The link dropped, so the abort timeout is no longer needed; an abort in
                    // progress (1) is reported as ended (2).
                    handler.removeMessages(MSG_ABORT_TIMEOUT)
                    if (abortResult.value == 1) {
                        abortResult.postValue(2)
                    }
                }
                is TransferState.TransferFailed -> {
                    uiState.postValue(OtaState.TransferFailedState())
                }
                else -> {
                }
            }
        }
    }

    /**
     * The state listener is keyed by this and removed with removeObserver(this) in onCleared.
     */
    init {
        Logger2.log("init:${this.hashCode()}")
        gaiaManager.addListener(bleListener)
        upgradeManager.addListener(otaListener)
        BleManager.addStateListener(this) {
            when (it) {
                BlueToothState.CLOSE -> blueToothState.postValue(false)
                BlueToothState.OPEN -> blueToothState.postValue(true)
                else -> {}
            }
        }
    }

    /**
     * Reset by prepareUpgrade and set on UpgradeFinished; it decides whether checkVersion also
     * syncs with the server.
     */
    private var otaFinished = false

    /**
     * Posts whether the device version equals targetVersion; the server report only happens after
     * a finished upgrade.
     */
    fun checkVersion(curVersion: String) {
        Logger2.log("checkVersion ,curVersion :$curVersion,targetVersion:$targetVersion,mOtaFinish:$otaFinished")
        if (otaFinished) {
            syncVersion(curVersion)
        }
        uiState.postValue(OtaState.CheckVersionState(curVersion == targetVersion))
    }

    fun getUpgradeProgress(): LiveData<Float> {
        return upgradeProgress
    }

    /**
     *  Pair：下载的字节，总共的字节
     */
    fun getDownloadProgress(): LiveData<Pair<Long, Long>> {
        return downloadProgress
    }

    fun getBluetoothStateData(): MutableLiveData<Boolean> {
        return blueToothState
    }

    /**
     * 下载固件并验证
     */
    fun startDownload(productId: Long, url: String, md5: String, targetVersion: String) {
        this.productId = productId
        this.md5 = md5
        this.targetVersion = targetVersion

        // Tied to viewModelScope, so collection stops at onCleared; it stays off the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            otaRepository.startDownload(url).collect {
                Logger2.log("download - ${it.downloadStatus},${it.fileSizeDownloaded / 1024}K,${it.fileSize / 1024}K")
                when (it.downloadStatus) {
                    1 -> {
                        downloadProgress.postValue(Pair(it.fileSizeDownloaded, it.fileSize))
                        uiState.postValue(OtaState.DownloadingState())
                    }
                    2 -> {
                        uiState.postValue(OtaState.DownloadFinishState(true))
                        // Verification, and any upgrade start it leads to, runs inside this
                        // Default-dispatcher coroutine.
                        verifyDownloadedFirmware()
                    }
                    3 -> {
                        uiState.postValue(OtaState.DownloadFinishState(false))
                    }
                }
            }
        }
    }

    /**
     * 升级 已完成下载的固件升
     */
    fun startUpgrade(path: String) {
        // A missing file is only logged; no state is posted, so the UI keeps its last state.
        Logger2.log("startUpgrade:" + path + ",exit:" + File(path).exists())
        val otaFile = File(path)
        if (otaFile.exists()) {
            upgradeManager.startUpgrade(otaFile)
        } else {
            Logger2.error("startUpgrade exception - otaFileNotFound:" + path + "'")
        }
    }

    /**
     * Runs on viewModelScope's main dispatcher; each result posts SyncVersionState, and other
     * result types post nothing.
     */
    private fun syncVersion(version: String) {
        viewModelScope.launch {
            when (otaRepository.reportUpgradeState(productId, version)) {
                is ApiResult.Success -> {
                    uiState.postValue(OtaState.SyncVersionState(true))
                }
                is ApiResult.Failure -> {
                    uiState.postValue(OtaState.SyncVersionState(false))
                }
            }
        }
    }

    /**
     * 验证下载文件 MD5
     */
    fun verifyDownloadedFirmware() {
        // Throws if neither startDownload nor prepareUpgrade has set the MD5.
        val md5 = md5!!
        val path = otaRepository.filePath
        if (otaRepository.isFileMd5Matched(md5, path)) {
            uiState.postValue(OtaState.CheckMd5State(true))
            // Posts CheckMd5State(true) first, so the UI sees verification succeed before the
            // upgrade starts.
            tryUpgrade(otaRepository.filePath)
        } else {
            uiState.postValue(OtaState.CheckMd5State(false))
        }
    }

    fun enableUpgrade(enable: Boolean) {
        Logger2.log("tryEnableUpGrade:$enable")
        upgradeManager.enableUpgrade(enable)
    }

    //等待 RWCP 开启后再开始升级
    private var pendingUpgrade = false

    /**
     * With RWCP already on, the upgrade starts at once; otherwise it is deferred until the
     * RwcpEnabled event, which then uses otaRepository.filePath rather than this path.
     */
    fun tryUpgrade(path: String) {
        Logger2.log("tryUpGrade  isRWCPEnabled:" + upgradeManager.isRwcpEnabled())
        if (upgradeManager.isRwcpEnabled()) {
            startUpgrade(path)
        } else {
            pendingUpgrade = true
            upgradeManager.enableRWCP(true)
        }
    }

    fun getUiState(): LiveData<OtaState> {
        return uiState
    }

    /**
     * Empty until prepareUpgrade sets it, and abortUpgrade checks the connection against it.
     */
    private var deviceSn: String = ""

    /**
     * 终止
     */
    fun abortUpgrade() {
        Logger2.log("abortUpgrade,isUpgrading:${upgradeManager.isUpgrading()},isDeviceBleOnline:${bleRepository.isConnectedTo(deviceSn)}")
        if (!bleRepository.isConnectedTo(deviceSn) || !(upgradeManager.isUpgrading())) {
            abortResult.postValue(2)
        } else {
            upgradeManager.abortUpgrade()
            abortResult.postValue(1)
            handler.removeMessages(MSG_ABORT_TIMEOUT)
            handler.sendEmptyMessageDelayed(MSG_ABORT_TIMEOUT, 5000L)
        }
    }

    fun getAbortResult(): LiveData<Int> {
        return abortResult
    }

    /**
     * Listeners are removed before upgrade mode is disabled and the timeouts are dropped, so no
     * callback posts into a cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        Logger2.log("onCleared:${this.hashCode()}")
        upgradeManager.removeListener(otaListener)
        gaiaManager.removeListener(bleListener)
        upgradeManager.enableUpgrade(false)
        handler.removeMessages(MSG_ABORT_TIMEOUT)
        handler.removeMessages(MSG_WAIT_RECONNECT_TIMEOUT)
        BleManager.removeObserver(this)
    }


    /**
     * 按确认类型回复设备
     */
    fun askForConfirmation(confirmationType: Int) {
        // Types 1, 2, 3 and 5 are accepted. Type 4 is rejected and also surfaces as error 100/101
        // with the logged label. Any other type gets no reply.
        when (confirmationType) {
            1 -> {
                Logger2.log("askForConfirmation:ConfirmationType.TRANSFER_COMPLETE")
                upgradeManager.sendConfirmation(confirmationType, true)
            }
            2 -> {
                Logger2.log("askForConfirmation:ConfirmationType.COMMIT")
                upgradeManager.sendConfirmation(confirmationType, true)
            }
            3 -> {
                Logger2.log("askForConfirmation  ConfirmationType.IN_PROGRESS")
                upgradeManager.sendConfirmation(confirmationType, true)
            }
            4 -> {
                Logger2.log("askForConfirmation:ConfirmationType.WARNING_FILE_IS_DIFFERENT")
                upgradeManager.sendConfirmation(confirmationType, false)
                uiState.postValue(
                    OtaState.OtaErrorState(
                        100,
                        101,
                        "WARNING_FILE_IS_DIFFERENT"
                    )
                )
            }
            5 -> {
                Logger2.log("askForConfirmation:ConfirmationType.BATTERY_LOW_ON_DEVICE")
                upgradeManager.sendConfirmation(confirmationType, true)
            }
        }
    }


    /********************** 对外提供部分***************************/

    private val batteryLowEvent = OnceMutableLiveData<Boolean>()
    fun getBatteryLowEvent(): LiveData<Boolean> {
        return batteryLowEvent
    }

    fun getBluetoothState(): LiveData<Boolean> {
        return getBluetoothStateData()
    }

    /**
     * Strictly greater than the minimum: a level of 40 fails and 41 passes.
     */
    fun isBatteryLevelSufficient(): Boolean {
        return bleRepository.getBatteryLevel() > MIN_OTA_HEADSET_BATTERY_LEVEL
    }

    /**
     * 升级操作
     */
    fun prepareUpgrade(
        productId: Long,
        url: String,
        md5: String,
        targetVersion: String,
        deviceSn: String
    ) {
        // Clearing the finished flag and the RWCP flag makes this run wait for a fresh RWCP enable
        // and sync only after its own finish.
        otaFinished = false
        upgradeManager.setRwcpEnabled(false)
        this.productId = productId
        this.deviceSn = deviceSn
        this.md5 = md5
        this.targetVersion = targetVersion
        Logger2.log("isDeviceBleOnline:${bleRepository.isConnectedTo(deviceSn)},checkBatteryLevel:${isBatteryLevelSufficient()}")
        // Branch order matters: a low battery wins over a disconnect, e.g. offline at 30 % posts
        // batteryLowEvent, not BleDisconnectState.
        when {
            bleRepository.isConnectedTo(deviceSn) && isBatteryLevelSufficient() -> {
                enableUpgrade(true)
                if (!upgradeManager.isRwcpEnabled()) {
                    upgradeManager.enableRWCP(true)
                }
                startDownload(productId, url, md5, targetVersion)
            }

            !isBatteryLevelSufficient() -> {
                batteryLowEvent.postValue(true)
            }

            else -> {
                uiState.postValue(OtaState.BleDisconnectState())
            }
        }
    }

    /**
     * Message codes for the handler and the battery threshold used by isBatteryLevelSufficient.
     */
    companion object {
        private const val MSG_ABORT_TIMEOUT = 1
        private const val MSG_WAIT_RECONNECT_TIMEOUT = 2
        private const val MIN_OTA_HEADSET_BATTERY_LEVEL = 40
    }

}
