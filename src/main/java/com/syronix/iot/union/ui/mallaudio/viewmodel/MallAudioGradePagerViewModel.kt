/*
 * Bridges one Bluetooth audio device and its screens by turning BLE events and device replies into
 * LiveData, and UI actions into BLE commands. The listener registered in init is the entry point:
 * a GaiaReadyEvent starts a handshake, and the HandShakeCnf reply triggers the read requests and,
 * in max-dB mode, a grade-based max-dB write. Replies then update the battery, ANC, max-dB, volume
 * and connection streams, and they also drive toasts and analytics. bindDevice or setDevice must
 * run before tryConnectToDevice, since scanning dereferences currentDevice, and currentDevice,
 * grade, maxDbMode and the shared OnceInvoker are state that every handler reads.
 */
package com.syronix.iot.union.ui.mallaudio.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.ble.gaia.BleEvent
import app.ble.gaia.BleManager
import app.ble.gaia.DeviceMessage
import app.common.log.Logger2
import app.net.model.ApiResult
import device.scan.connector.DeviceScanConnector
import app.remote.DeviceApi
import app.analytics.EventTracker
import app.util.OnceInvoker
import app.stats.NlogReporter

import com.syronix.iot.mid.gaiable.ConnState
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.AppInfoCoursesRespData
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.Grade
import com.syronix.iot.union.repo.MallAudioRepository
import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleListener
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.zoomimagelib2.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds one BLE listener keyed on this instance from init until onCleared. Most LiveData fields
 * are lazy, so each one takes its starting value when it is first read.
 */
class MallAudioGradePagerViewModel(
    private val otaRepository: OtaRepository,
    private val userRepository: UserRepository,
    private val mallAudioRepository: MallAudioRepository,
    private val bleRepository: BleRepository,
    deviceRepo: DeviceApi,
    private val application: Application,
) : ViewModel() {

    /**
     * Set only through setDevice. Connection events are matched against its sn, and
     * startAutoScanConnect needs it to be non-null.
     */
    var currentDevice: Device? = null
    /**
     * maxDbMode and grade are set together by bindDevice; when maxDbMode is true, the handshake
     * forces the max-dB flag that gradeToFlag derives from grade.
     */
    var maxDbMode = false
    var grade = 0

    /**
     * Removing the listener and releasing the scanner here stops BLE callbacks and scanning from
     * reaching a ViewModel whose scope is gone.
     */
    override fun onCleared() {
        super.onCleared()
        Logger2.log("onCleared")
        bleRepository.unRegisterListener(this)
        scanConnector?.release()
        scanConnector = null
    }

    /**
     * Stores the version string in mallAudioRepository under childId through setChildGrade;
     * getEarVersion reads it back with getChildGrade.
     */
    fun updateEarVersion(childId: Long, version: String?) {
        mallAudioRepository.setChildGrade(childId, version)
    }

    // A connected link only counts as connected once BLE is ready; until then it is reported as connecting.
    fun adaptConnectState(state: ConnState): ConnState {
        var result = state
        Logger2.log("adaptConnectState:$state,isBleReady:${bleRepository.isBluetoothReady()}")
        result = when (state) {
            ConnState.CONNECTED -> {

                if (bleRepository.isBluetoothReady()) {
                    ConnState.CONNECTED
                } else {
                    ConnState.CONNECTING
                }
            }
            else -> state
        }
        return result
    }

    /**
     * Releases any earlier connector first, so at most one scan connector is held. This throws if
     * currentDevice was never set. The new connector is released again when a DeviceConnection
     * event reports the current device as connected.
     */
    fun startAutoScanConnect() {
        Logger2.log("autoScanConnect")
        scanConnector?.release()
        scanConnector = DeviceScanConnector(currentDevice!!, bleRepository)
        scanConnector?.init()
    }

    /**
     * Shared by forceSetMaxDbByGrade and tryShowMaxDbDialog, each calling it under its own key
     * string.
     */
    private var scheduler = OnceInvoker()

    init {
        Logger2.log("init")
        // Registered with this as the key, which is the same key onCleared passes to
        // unRegisterListener.
        bleRepository.registerListener(this, object : BleListener {
            override fun onBleEvent(event: BleEvent) {
                Logger2.log("onBleEvent:$event")
                // When GAIA is ready, the connection state is re-read from the repository and
                // adapted, and then the handshake is sent; its HandShakeCnf reply continues the
                // setup below.
                if (event is BleEvent.GaiaReadyEvent) {
                    getMutableConnStateLiveData().postValue(
                        adaptConnectState(ConnState.fromState(bleRepository.getConnectionState()))
                    )
                    handshakeWithDevice()
                } else if (event is BleEvent.DeviceConnection) {
                    // Ignores connection events for other devices by comparing serial numbers.
                    if (bleRepository.getSnByDevice(event.device) == currentDevice?.sn) {
                        getMutableConnStateLiveData().postValue(adaptConnectState(event.state))
                        // Once the current device is connected, the scan connector has done its
                        // job, so it is released.
                        if (event.isConnected()) {
                            scanConnector?.release()
                            scanConnector = null
                        }
                    }
                }
            }

            override fun onBleMessage(msg: DeviceMessage) {
                Logger2.log("onBleMessage:$msg")
                if (msg is DeviceMessage.CommandNotSupported) {

                    toastLiveData.postValue("指令不支持")

                } else if (msg is DeviceMessage.HandShakeCnf) {
                    // Reads are queued before the forced max-dB write, so the device's current
                    // values are requested first.
                    initDeviceSettings()
                    forceSetMaxDbByGrade()
                } else if (msg is DeviceMessage.DeviceInfoCnf) {
                    // Confirmations and indications both carry battery, so either one updates the
                    // same stream.
                    getMutableBatteryLiveData().postValue(msg.battery)
                } else if (msg is DeviceMessage.DeviceInfoInd) {
                    getMutableBatteryLiveData().postValue(msg.battery)
                } else if (msg is DeviceMessage.MaxDbCnf) {
                    getMutableMaxVolumeStatusLiveData().postValue(msg.maxDb)
                } else if (msg is DeviceMessage.SetMaxDbCnf) {
                    // Ends the pending-setting state that setDeNoiseStatus or setMaxVolumeStatus
                    // posted as true, whether the write succeeded or not.
                    deNoiseSettingEvent.postValue(false)
                    // A status of 0 counts as success; any other value takes the failure branch,
                    // which shows the set-failed toast.
                    if (msg.status == 0) {
                        getMutableMaxVolumeStatusLiveData().postValue(msg.maxDb)
                        toastLiveData.postValue(getMaxDbText(msg.maxDb))

                        // Shows the dB dialog only when the confirmed value equals the flag for
                        // the bound grade.
                        tryShowMaxDbDialog(msg.maxDb)

                        TraceDot.EventBuilder().apply {
                            pageUpdate("device_detail_max_volume_success")
                            withId(currentDevice?.sn.toString())
                            send()
                        }


                        // Success and failure each send one TraceDot event and one NlogReporter
                        // event, and both carry the device sn.
                        NlogReporter.reportEvent(
                            "F8U_009",
                            "sn",
                            currentDevice?.sn.toString()
                        )
                    } else {

                        TraceDot.EventBuilder().apply {
                            pageUpdate("device_detail_max_volume_failed")
                            withId(currentDevice?.sn.toString())
                            send()
                        }


                        NlogReporter.reportEvent(
                            "F8U_010",
                            "sn",
                            currentDevice?.sn.toString()
                        )


                        toastLiveData.postValue(application.getString(R.string.app_mallaudio_set_failed_toast))
                    }
                } else if (msg is DeviceMessage.DenoiseModeCnf) {
                    // The ANC mode read result updates the stream without any toast.
                    getMutableDeNoiseStatusLiveData().postValue(msg.ancmode)
                } else if (msg is DeviceMessage.SetDeNoiseModeCnf) {
                    deNoiseSettingEvent.postValue(false)
                    if (msg.status == 0) {
                        // The ANC stream is updated again from the device's own reply, which
                        // replaces the value that setDeNoiseStatus posted before sending.
                        getMutableDeNoiseStatusLiveData().postValue(msg.ancmode)
                        toastLiveData.postValue(getDeNoiseText(msg.ancmode))


                        TraceDot.EventBuilder().apply {
                            pageUpdate("device_detail_anc_success")
                            withId(currentDevice?.sn.toString())
                            send()
                        }


                        NlogReporter.reportEvent(
                            "F8U_006",
                            "sn",
                            currentDevice?.sn.toString()
                        )
                    } else {
                        toastLiveData.postValue(application.getString(R.string.app_mallaudio_set_failed_toast))


                        TraceDot.EventBuilder().apply {
                            pageUpdate("device_detail_anc_failed")
                            withId(currentDevice?.sn.toString())
                            send()
                        }


                        NlogReporter.reportEvent(
                            "F8U_007",
                            "sn",
                            currentDevice?.sn.toString()
                        )
                    }
                } else if (msg is DeviceMessage.SetDeNoiseModeInd) {
                    // The device reports an ANC change it made itself, so only the stream is
                    // updated.
                    getMutableDeNoiseStatusLiveData().postValue(msg.ancmode)
                } else if (msg is DeviceMessage.DeviceVolumeCnf) {
                    getMutableDeviceVolumeLiveData().postValue(msg.volume)
                } else if (msg is DeviceMessage.DeviceVolumeInd) {
                    getMutableDeviceVolumeLiveData().postValue(msg.volume)
                } else if (msg is DeviceMessage.DeviceVersionCnf) {
                    // The firmware version read during initDeviceSettings is reported to the
                    // server.
                    syncEarVersion(msg.version)
                }
            }

            // Forwards the scanner's on/off state for progress UI.
            override fun onScanState(scanning: Boolean) {
                scanningLiveData.postValue(scanning)
            }
        })
    }

    /**
     * Example: grade MiddleTwo gives flag 1, so a confirmed maxDb of 1 in maxDbMode posts
     * dbForGrade(1) = 85. A confirmed 0 posts nothing for that grade, and with maxDbMode false it
     * never posts.
     */
    fun tryShowMaxDbDialog(maxDb: Int) {
        if (maxDbMode && maxDb == gradeToFlag(grade)) {
            scheduler.invokeOnce("tryShowMaxDbDialog") {
                volumeEvent.postValue(dbForGrade(maxDb))
            }
        }
    }

    // Middle and high school grades use max-dB flag 1, all other grades flag 0.
    fun gradeToFlag(grade: Int): Int {
        val uGrade = Grade.fromInt(grade)
        when (uGrade) {

            Grade.MiddleOne, Grade.MiddleTwo, Grade.MiddleThree, Grade.HighOne, Grade.HighTwo, Grade.HighThree -> {
                return 1
            }
            else -> return 0
        }
    }

    /**
     * Converts a max-dB flag into the decibel number shown in the dialog: 0 gives 75, 1 gives 85,
     * and any other value falls back to 75.
     */
    fun dbForGrade(maxDb: Int): Int {
        return when (maxDb) {
            0 -> 75
            1 -> 85
            else -> 75
        }
    }

    /**
     * Carries the decibel value for the max-dB dialog; tryShowMaxDbDialog is the only code that
     * posts to it.
     */
    private val volumeEvent = OnceMutableLiveData<Int>()

    fun getVolumeEvent(): LiveData<Int> {
        return volumeEvent
    }

    private val scanningLiveData = MutableLiveData<Boolean>()

    fun getScanningLiveData(): LiveData<Boolean> {
        return scanningLiveData
    }

    var scanConnector: DeviceScanConnector? = null

    /**
     * Starts at 0 until a DeviceInfoCnf or DeviceInfoInd supplies the battery level.
     */
    private val deviceBatteryLiveData: MutableLiveData<Int> by lazy { MutableLiveData(0) }

    fun getBatteryLiveData(): LiveData<Int> {
        return getMutableBatteryLiveData()
    }

    /**
     * The first access computes a starting state from currentDevice. If it is read before
     * setDevice, it starts as DISCONNECTED. postValue means the value reaches observers later, on
     * the main thread.
     */
    private val deviceConnectedLiveData: MutableLiveData<ConnState> by lazy {
        MutableLiveData<ConnState>().apply {
            var result = ConnState.DISCONNECTED
            currentDevice?.let { device ->
                result = if (isDeviceConnectedTo(device)) {
                    ConnState.CONNECTED
                } else {
                    ConnState.DISCONNECTED
                }
            }
            postValue(adaptConnectState(result))
        }
    }

    fun getConnStateLiveData(): LiveData<ConnState> {
        return getMutableConnStateLiveData()
    }

    /**
     * The repository uses -1 to mean no cached ANC mode, so 0 is used instead. For example,
     * getAncMode() == 2 starts the stream at 2, and -1 starts it at 0.
     */
    private val deviceDeNoiseStatusLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData(
            if (bleRepository.getAncMode() != -1) {
                bleRepository.getAncMode()
            } else 0
        )
    }

    fun getDeNoiseStatusLiveData(): LiveData<Int> {
        return getMutableDeNoiseStatusLiveData()
    }

    /**
     * Evaluated once on first access, so it reflects currentDevice at that moment; setDevice does
     * not recompute it.
     */
    private val deviceDeNoiseSupportedLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(isDeNoiseSupportedDevice())
    }

    fun getDeNoiseSupportedLiveData(): LiveData<Boolean> {
        return getMutableDeNoiseSupportedLiveData()
    }

    /**
     * Uses the same -1 convention as the ANC stream: a cached max-dB flag is used as it is, and -1
     * becomes 0.
     */
    private val deviceMaxVolumeStatusLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData(
            if (bleRepository.getMaxDb() != -1) {
                bleRepository.getMaxDb()
            } else 0
        )
    }

    fun getMaxVolumeStatusLiveData(): LiveData<Int> {
        return getMutableMaxVolumeStatusLiveData()
    }

    private val updateDeviceNameResource: MutableLiveData<ApiResult<String>> by lazy {
        MutableLiveData<ApiResult<String>>()
    }

    private val deviceVolumeLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData(0)
    }

    fun getDeviceVolumeLiveData(): LiveData<Int> {
        return getMutableDeviceVolumeLiveData()
    }

    /**
     * True while an ANC or max-dB write that asked for it is waiting for a reply; the matching
     * Set…Cnf handler posts false. Both settings share this one stream.
     */
    private val deNoiseSettingEvent = OnceMutableLiveData<Boolean>()

    /**
     * Runs after a successful handshake. Type "102" also reads the denoise mode and registers the
     * Z01 notifications, type "101" registers the Z011 ones, and any other type gets only the
     * common reads.
     */
    fun initDeviceSettings() {
        bleRepository.sendReadDeviceInfo()
        bleRepository.sendReadMaxDb()
        if (currentDevice?.deviceType == "102") {
            bleRepository.sendReadDenoiseMode()
        }
        bleRepository.sendReadDeviceVolume()
        bleRepository.sendReadDeviceVersion()

        if (currentDevice?.deviceType == "102") {
            bleRepository.registerNotifications4Z01()
        } else if (currentDevice?.deviceType == "101") {
            bleRepository.registerNotifications4Z011()
        }
    }

    /**
     * Writes the flag that gradeToFlag derives from grade. The SetMaxDbCnf that follows goes
     * through tryShowMaxDbDialog.
     */
    fun forceSetMaxDbByGrade() {
        if (maxDbMode) {

            scheduler.invokeOnce("forceSetMaxDbByGrade") {
                bleRepository.sendSetMaxDb(gradeToFlag(grade))
            }
        }
    }

    fun getDeNoiseSettingEventLiveData(): LiveData<Boolean> {

        return deNoiseSettingEvent
    }

    /**
     * Maps ANC modes 0, 1 and 2 to the close, ANC and transparent text resources; any other value
     * returns the literal fallback string.
     */
    fun getDeNoiseText(deNoiseStatus: Int): String {
        return when (deNoiseStatus) {
            0 -> {
                return application.getString(R.string.app_mallaudio_de_noise_set_close)
            }
            1 -> {
                return application.getString(R.string.app_mallaudio_de_noise_set_anc)
            }
            2 -> {
                return application.getString(R.string.app_mallaudio_de_noise_set_transparent)
            }
            else -> "未知"
        }
    }

    /**
     * Maps max-dB flags 0, 1 and 2 to the 75, 85 and 94 dB text resources; other values return the
     * literal fallback.
     */
    fun getMaxDbText(maxDb: Int): String {
        return when (maxDb) {
            0 -> {
                return application.getString(R.string.app_mallaudio_set_maxDb_75db)
            }
            1 -> {
                return application.getString(R.string.app_mallaudio_set_maxDb_85db)
            }
            2 -> {
                return application.getString(R.string.app_mallaudio_set_maxDb_94db)
            }
            else -> "未知"
        }
    }

    /**
     * Receives messages from the BLE reply handlers: device results, set-failed text and the
     * unsupported-command notice.
     */
    private val toastLiveData: MutableLiveData<String> = OnceMutableLiveData()

    fun getToastMessageLiveData(): LiveData<String> {

        return toastLiveData
    }

    /**
     * Runs on viewModelScope's default dispatcher. A null device id is passed through unchanged,
     * and the result is only logged, never posted to the UI.
     */
    fun syncEarVersion(version: String) {
        viewModelScope.launch {
            val result = otaRepository.reportUpgradeState(currentDevice?.id, version)
            if (result is ApiResult.Success) {
                Logger2.log("syncEarVersion success:${currentDevice?.id},version:$version")
            } else if (result is ApiResult.Failure) {
                Logger2.log("syncEarVersion failed:${currentDevice?.id},version:$version,${result.describe()}")
            }
        }
    }

    /**
     * The first read of this resource starts fetchInfoCourses, so observing getInfoCoursesLiveData
     * is what triggers the load.
     */
    private val deviceMutableInfoCoursesResource: MutableLiveData<ApiResult<AppInfoCoursesRespData?>> by lazy {
        MutableLiveData<ApiResult<AppInfoCoursesRespData?>>().apply {
            fetchInfoCourses()
        }
    }

    fun getInfoCoursesLiveData(): LiveData<ApiResult<AppInfoCoursesRespData?>> {

        return getMutableInfoCoursesResource()
    }

    fun getMutableInfoCoursesResource(): MutableLiveData<ApiResult<AppInfoCoursesRespData?>> {

        return deviceMutableInfoCoursesResource
    }

    private val deviceMutableInfoCoursesRespDataLiveData: MutableLiveData<AppInfoCoursesRespData> by lazy {
        MutableLiveData<AppInfoCoursesRespData>()
    }

    fun getInfoCoursesRespDataLiveData(): LiveData<AppInfoCoursesRespData> {

        return getMutableInfoCoursesRespDataLiveData()
    }

    fun getMutableInfoCoursesRespDataLiveData(): MutableLiveData<AppInfoCoursesRespData> {

        return deviceMutableInfoCoursesRespDataLiveData
    }

    /**
     * The first read starts fetchOtaInfo with the current device id. If no device is set yet, that
     * call returns without fetching, and the lazy block does not run again, so a later load needs
     * a direct call to fetchOtaInfo.
     */
    private val deviceMutableOtaResource: MutableLiveData<ApiResult<AppOtaInfoRespData>> by lazy {
        MutableLiveData<ApiResult<AppOtaInfoRespData>>().apply {
            fetchOtaInfo(currentDevice?.id)
        }
    }

    fun getOtaResource(): LiveData<ApiResult<AppOtaInfoRespData>> {

        return getMutableOtaResource()
    }

    fun getMutableOtaResource(): MutableLiveData<ApiResult<AppOtaInfoRespData>> {

        return deviceMutableOtaResource
    }

    /**
     * Waits 400 ms on the IO dispatcher before fetching. Success posts the payload to both
     * streams, Failure posts only to the resource stream, and any other result type posts nothing.
     */
    fun fetchInfoCourses() {
        viewModelScope.launch(
            Dispatchers.IO,
            block = {
                kotlinx.coroutines.delay(400)
                val result = userRepository.fetchInfoCourses()
                if (result is ApiResult.Success) {
                    getMutableInfoCoursesRespDataLiveData().postValue(result.value)
                    getMutableInfoCoursesResource().postValue(result)
                } else if (result is ApiResult.Failure) {
                    getMutableInfoCoursesResource().postValue(result)
                }
            }
        )
    }

    /**
     * A null id returns before launching. Otherwise the result is posted whatever its outcome,
     * after the same 400 ms delay.
     */
    fun fetchOtaInfo(deviceDbId: Long?) {
        deviceDbId ?: return

        viewModelScope.launch(
            Dispatchers.IO,
            block = {
                kotlinx.coroutines.delay(400)
                val result = otaRepository.retrieveOtaInfo(deviceDbId)
                getMutableOtaResource().postValue(result)
            }
        )
    }

    /**
     * Recomputes the connection state for the new device, because the lazy starting value was
     * computed only once.
     */
    fun setDevice(device: com.syronix.iot.union.mid.app_api.bean.Device) {
        currentDevice = device

        getMutableConnStateLiveData().postValue(
            adaptConnectState(
                run {
                    var result = ConnState.DISCONNECTED
                    currentDevice?.let { device ->
                        result = if (isDeviceConnectedTo(device)) {
                            ConnState.CONNECTED
                        } else {
                            ConnState.DISCONNECTED
                        }
                    }
                    result
                }
            )
        )
    }

    /**
     * grade and maxDbMode are assigned before setDevice, so any handshake that completes
     * afterwards uses the new values.
     */
    fun bindDevice(
        device: com.syronix.iot.union.mid.app_api.bean.Device,
        grade: Int,
        maxDbMode: Boolean
    ) {
        this.maxDbMode = maxDbMode
        this.grade = grade
        setDevice(device)
    }

    fun isDeviceConnectedTo(device: com.syronix.iot.union.mid.app_api.bean.Device): Boolean {

        // A device without a serial number is treated as not connected.
        return bleRepository.isConnectedTo(device.sn ?: return false)
    }

    /**
     * Posts null so observers can tell that the earlier result has been cleared.
     */
    fun clearInfoCoursesValue() {

        getMutableInfoCoursesResource().postValue(null)
    }

    fun clearOtaResourceValue() {

        getMutableOtaResource().postValue(null)
    }

    fun getEarVersion(currentDeviceId: Long): String? {

        return mallAudioRepository.getChildGrade(currentDeviceId)
    }

    fun handshakeWithDevice() {
        // The user id goes into the handshake; the device's HandShakeCnf reply starts
        // initDeviceSettings.
        bleRepository.sendHandShake(userRepository.getUserId())
    }

    /**
     * With Bluetooth off this does nothing. If the device is not connected it starts a
     * scan-connect, and if it is already connected it skips scanning and sends the handshake
     * directly.
     */
    fun tryConnectToDevice(device: com.syronix.iot.union.mid.app_api.bean.Device) {
        val isConnected = isDeviceConnectedTo(device)

        val bluetoothOpened = BleManager.isBluetoothEnabled()
        Logger2.log("tryConnect2Device - sn:${device.sn},${device.deviceType},isConnected:$isConnected,bluetoothOpened:$bluetoothOpened")
        if (!bluetoothOpened) {

            return
        }
        if (!isConnected) {

            Logger2.log("tryConnect2Device - autoScanConnect() ")
            startAutoScanConnect()
        } else {

            Logger2.log("tryConnect2Device - handShake() ")
            handshakeWithDevice()
        }
    }

    fun isDeNoiseSupportedDevice(): Boolean {

        // Only deviceType "102" supports ANC, the same check initDeviceSettings uses.
        return currentDevice?.deviceType == "102"
    }

    /**
     * Sends analytics, optionally marks a write as pending, sends the command and posts the
     * requested mode at once. If the SetDeNoiseModeCnf reports failure, that posted mode stays
     * until a later DenoiseModeCnf or indication replaces it.
     */
    fun setDeNoiseStatus(
        status: Int, isNeed4Towns: Boolean = false
    ) {
        Logger2.log("setDeviceDeNoiseStatus:$status")


        TraceDot.EventBuilder().apply {
            itemClick("device_detail_anc")
            withId(currentDevice?.sn.toString())
            send()
        }


        EventTracker.trackEvent(
            "F8U_005",
            "sn",
            currentDevice?.sn.toString()
        )

        if (isNeed4Towns) {
            deNoiseSettingEvent.postValue(true)
        }

        bleRepository.sendSetDenoiseMode(status)
        getMutableDeNoiseStatusLiveData().postValue(status)
    }

    /**
     * Works like setDeNoiseStatus, but posts the requested flag before sending. A successful
     * SetMaxDbCnf can also open the dB dialog through tryShowMaxDbDialog.
     */
    fun setMaxVolumeStatus(
        status: Int, isNeed4Towns: Boolean = false
    ) {
        Logger2.log("setDeviceMaxVolumeStatus:$status")


        TraceDot.EventBuilder().apply {
            itemClick("device_detail_max_volume")
            withId(currentDevice?.sn.toString())
            send()
        }


        EventTracker.trackEvent(
            "F8U_008",
            "sn",
            currentDevice?.sn.toString()
        )

        if (isNeed4Towns) {
            deNoiseSettingEvent.postValue(true)
        }

        getMutableMaxVolumeStatusLiveData().postValue(status)
        bleRepository.sendSetMaxDb(status)
    }

    /**
     * These mutable getters return the backing fields, and the first call to each one triggers
     * that field's lazy initializer.
     */
    fun getMutableBatteryLiveData(): MutableLiveData<Int> {
        return deviceBatteryLiveData
    }

    fun getMutableConnStateLiveData(): MutableLiveData<ConnState> {
        return deviceConnectedLiveData
    }

    fun getMutableDeNoiseStatusLiveData(): MutableLiveData<Int> {
        return deviceDeNoiseStatusLiveData
    }

    fun getMutableDeNoiseSupportedLiveData(): MutableLiveData<Boolean> {
        return deviceDeNoiseSupportedLiveData
    }

    fun getMutableMaxVolumeStatusLiveData(): MutableLiveData<Int> {
        return deviceMaxVolumeStatusLiveData
    }

    fun getMutableDeviceVolumeLiveData(): MutableLiveData<Int> {
        return deviceVolumeLiveData
    }

}
