/*
 * Keeps one app-side view of a BLE device: it wraps BleManager and the gaia manager for scanning,
 * connecting, sending device commands and caching device state. The init block hooks scan-state,
 * scan-result and gaia event and message callbacks. Each callback first updates local state (the
 * scan list, ExtDeviceInfo or the connecting flag) and then fans out to the registered BleListener
 * objects, the BleScanManager controller and two shared flows. The connecting flag is raised when
 * a connect is requested and cleared by the connection-state events, so isConnectedOrConnecting
 * covers the gap before the system reports a link. An address-to-sn map kept in the user cache
 * links scanned devices to their serial numbers.
 */
package com.syronix.iot.union.ui.devicebind

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import device.info.ExtDeviceInfo
import device.scan.BleScanManager
import app.iot.core.base.util.log.loge
import app.iot.core.base.util.log.logi
import app.ble.gaia.BleEvent
import app.ble.gaia.BleManager
import app.ble.gaia.DeviceMessage
import app.ble.gaia.hexToBytes
import com.syronix.iot.mid.gaiable.ConnState
import com.syronix.iot.mid.gaiable.ScanFailedResult
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.mid.gaiable.gaia.UnionGaiaManager
import com.syronix.iot.union.cache.UCache
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class BleRepository {

    /**
     * Fetched once at construction; every send method goes through this instance, and init
     * registers the event listener on it.
     */
    private val gaiaManager: UnionGaiaManager = BleManager.getGaiaManager()


    /*  扫描结果缓存
    * */
    private val scanResults: MutableList<ScanSuccessResult> = ArrayList()

    /**
     * Assigned at the end of init. Callbacks use safe calls on it, while getBindController asserts
     * it is non-null.
     */
    private var bindController: BleScanManager? = null

    /*  ble是否处于连接、连接中状态（相对自定义状态）
    * */
    fun isConnectedOrConnecting(): Boolean {
        // Example: if the system reports a connecting state and the flag is false, this returns
        // false. After connect2DeviceByAddress raises the flag, it returns true until
        // handleConnState clears it.
        return (getConnectionState() == BluetoothProfile.STATE_CONNECTED) || isConnecting
    }

    /*  ble是否处于连接状态（相对于系统的连接状态）
    * */
    fun isConnected(): Boolean {
        return getConnectionState() == BluetoothProfile.STATE_CONNECTED
    }

    /*  ble是否可用（相对于系统的）
    * */
    fun isServiceReady(): Boolean {
        return BleManager.isDeviceConnected()
    }

    /*  蓝牙是否可用
    * */
    fun isBluetoothReady(): Boolean {
        return BleManager.isGattReady() && BleManager.isGaiaReady()
    }

    /*  缓存的状态
    * */
    private val deviceState = ExtDeviceInfo()

    /*  主动执行ble操作，（初始化连接态、断开连接，连接中）
    * */
    @Volatile
    private var isConnecting: Boolean = false

    private fun setConnecting(connecting: Boolean) {
        isConnecting = connecting
        "connectPrepare:$isConnecting".logi()
    }

    /*  ==========================================与指定设备的连接状态===============================================================
    *//*  ==========================================与指定设备的连接状态===============================================================
    * */
    /*  系统接口，判断与某设备是否连接？
    * */
    fun isConnectedTo(newAddr: String): Boolean {
        // The argument is compared with getConnectedAddress, which yields the cached map value for
        // the connected device's address. It is false whenever there is no system-level
        // connection.
        return isConnected() && getConnectedAddress() == newAddr
    }

    fun getConnectedDevice(): BluetoothDevice? {
        return BleManager.getDevice()
    }

    fun getConnectedAddress(): String? {
        val d = getConnectedDevice()
        // Null when there is no device, when the address is empty or when the map has no entry for
        // it.
        val s = getSnByAddress(d?.address)
        return s
    }

    fun getConnectionState(): Int {
        return BleManager.getConnectionState()
    }

    /*  连接远程设备
    * */
    fun connect2DeviceByAddress(address: String, singleConnect: Boolean, stopScan: Boolean) {
        // Raised before the coroutine starts, so isConnectedOrConnecting is true at once, even
        // during the optional disconnect and scan steps.
        setConnecting(true)
        "connect2DeviceByAddress:${address},singleConnect:${singleConnect},hasBleConnection:${isConnected()},stopScan:${stopScan}".logi()
        // GlobalScope ties the work to no lifecycle, and the 500 ms delay runs without blocking
        // the caller.
        GlobalScope.launch {
            if (singleConnect) {
                if (isConnected()) {
                    // With singleConnect an existing link is dropped first. That call also resets
                    // deviceState.
                    disconnectFromDevice()
                }
            }
            if (stopScan) {
                // Passes isScan false through startScan; the delay spaces that request from the
                // connect call.
                startScan(false)
                delay(500L)
            }
            "connectToDevice was called".logi()
            BleManager.connect(address)
        }
    }

    /*  断开所有设备
    * */
    fun disconnectFromDevice(delay6disconnect: Long = 0) {
        "disConnectFromDevice".logi()
        BleManager.disconnectDelayed(delay6disconnect)
        // The reset happens immediately, not after the requested delay, so the getters return
        // reset values while the link may still be up.
        deviceState.reset()
    }

    /*  连接扫描到的设备
    * */
    fun connectToScanResult(resultByScan: ScanSuccessResult?, singleConnect: Boolean = true, stopScan: Boolean = true) {
        // On this early return isConnecting stays false. A null result does nothing at all.
        if (!BleManager.isBluetoothEnabled()) {
            "test_scan---> 蓝牙未开启，无法进行ble连接,请注意此处".loge()
            return
        }
        resultByScan?.let {
            // Requires the result to carry a device; the !! throws otherwise.
            connect2DeviceByAddress(it.device!!.address, singleConnect, stopScan)
            // Saved right after the connect is launched. A null sn is stored as an empty string,
            // so getSnByAddress later returns "" for that address, not null.
            saveAddressAndSn(it.device!!.address, it.sn ?: "")
        }
    }

    /*  device--->sn
    * */
    fun getSnByDevice(device: BluetoothDevice): String? {
        return getSnByAddress(device.address)
    }

    /*  address--->sn
    * */
    fun getSnByAddress(address: String?): String? {
        // An empty or null address returns null without reading the cache.
        if (address == null || address.isNullOrEmpty()) return null
        val map = getAddressSnMap()
        val s = map[address]
        return s
    }

    /*  保存address与sn的映射关系
    * */
    fun saveAddressAndSn(device: String, sn: String) {
        // Reads the full map, adds or replaces the entry for this address, then writes the whole
        // map back; a repeated address overwrites its earlier sn.
        val map = getAddressSnMap()
        map?.put(device, sn)
        UCache.getCacheForUser().saveAddressAndSnMap(map)
    }

    /*  获取address--->sn map
    * */
    private fun getAddressSnMap(): HashMap<String?, String?> {
        return UCache.getCacheForUser().readAddressAndSnMap()
    }

    /*  ==========================================扫描===============================================================
    *//*  ==========================================扫描===============================================================
    * */
    fun startScan(isScan: Boolean, scanTime: Long = 15000) {
        "startScan:${isScan},scanTime:${scanTime},isBluetoothEnabled:${BleManager.isBluetoothEnabled()}".logi()
        // With Bluetooth off only an error is logged, and nothing is emitted on scanFailedFlow.
        if (BleManager.isBluetoothEnabled()) {
            BleManager.requestGaiaReady(isScan, scanTime)
        } else {
            "test_scan --->  蓝牙未打开，无法扫描ble".loge()
        }
    }

    @Synchronized
    fun clearScanResults() {
        // Neither the controller nor the flow is told. The next addScanResult publishes the
        // shorter list.
        scanResults.clear()
    }

    @Synchronized
    private fun addScanResult(resultByScan: ScanSuccessResult) {
        // Duplicates are judged by ScanSuccessResult equality. A duplicate is not stored, but the
        // controller and the flow are still notified below.
        if (!scanResults.contains(resultByScan)) {
            scanResults.add(resultByScan)
            printScanResults()
        }
        bindController?.onDeviceFound(resultByScan)
        // The controller gets the live list, while the flow gets the copy made next.
        bindController?.onScanResult(scanResults)
        // Copied under the lock so later adds don't change what collectors see.
        // MutableSharedFlow() has no buffer, so emit suspends until every subscriber takes the
        // value, which is why it runs in a coroutine from this non-suspending method.
        val snapshot = ArrayList<ScanSuccessResult>().apply { addAll(scanResults) }
        GlobalScope.launch { scanResultsFlow.emit(snapshot) }
    }

    fun printScanResults() {
        "test_scan----> printScanResult -------- :${scanResults.size}".logi()
        scanResults.forEach {
            "test_scan----> printScanResult scanItem :$it".logi()
        }
    }

    /*  ==========================================获取设备信息===============================================================
    *//*  ==========================================获取设备信息===============================================================
    * */
    fun sendReadSig() {
        "sendCmd4readSig".logi()
        gaiaManager.sendSig()
    }

    private fun handleDeviceMessage(deviceMessage: DeviceMessage) {
        // Only these confirms and indications update deviceState. Every message, handled here or
        // not, is still forwarded to listeners by onMessage.
        when (deviceMessage) {
            is DeviceMessage.SetMaxDbCnf -> {
                deviceState.maxDb = deviceMessage.maxDb
            }

            is DeviceMessage.MaxDbCnf -> {
                deviceState.maxDb = deviceMessage.maxDb
            }

            is DeviceMessage.DeviceVersionCnf -> {
                // Both fields take the same reported value.
                deviceState.version = (deviceMessage.version)
                deviceState.productionVersion = (deviceMessage.version)
            }

            is DeviceMessage.DeviceInfoCnf -> {
                deviceState.battery = (deviceMessage.battery)
            }
            is DeviceMessage.DeviceInfoInd -> {
                deviceState.battery = (deviceMessage.battery)
            }
            is DeviceMessage.SetDeNoiseModeCnf -> {
                deviceState.ancMode = (deviceMessage.ancmode)
            }

            is DeviceMessage.DenoiseModeCnf -> {
                deviceState.ancMode = (deviceMessage.ancmode)
            }

            is DeviceMessage.SetDeNoiseModeInd -> {
                deviceState.ancMode = (deviceMessage.ancmode)
            }

            else -> {}

        }
    }

    /*  缓存设备sig
    * */
    fun setDeviceSig(sig: String) {
        deviceState.sign = (sig)
    }

    fun getDeviceSig(): String {
        return deviceState.sign
    }

    /*  缓存设备sn
    * */
    fun setDeviceSn(sn: String) {
        deviceState.sn = (sn)
    }

    /**
     * Returns the cached sn field set by setDeviceSn.
     */
    fun getDeviceName(): String {
        return deviceState.sn
    }

    /*  缓存设备固件版本
    * */
    fun setDeviceVersion(version: String) {
        deviceState.version = (version)
    }

    fun getDeviceVersion(): String {
        return deviceState.version
    }

    fun sendReadDeviceInfo() {
        "sendCmd4ReadDeviceInfo".logi()
        gaiaManager.sendGetDeviceInfo()
    }

    fun sendReadDeviceName() {
        "sendCmd4ReadDeviceName".logi()
        gaiaManager.sendGetDeviceName(1)
    }

    fun sendSetDeviceName(name: String) {
        "sendCmd4SetDeviceName:${name}".logi()
        gaiaManager.sendSetDeviceName(1, name)
    }

    fun sendReadDeviceVersion() {
        "sendCmd4ReadDeviceVersion".logi()
        gaiaManager.sendGetVersion()
    }

    fun sendReadDeviceVolume() {
        "sendCmd4ReadDeviceVolume".logi()
        gaiaManager.sendGetDeviceVolume(1)
    }

    fun sendSetDeviceVolume(volume: Int) {
        "sendCmd4SetDeviceVolume:${volume}".logi()
        gaiaManager.sendSetVolume(1, volume)
    }


    fun sendReadMaxDb() {
        "sendCmd4ReadMaxDb".logi()
        gaiaManager.sendGetMaxDb(1)
    }

    fun sendSetMaxDb(maxDb: Int) {
        "sendCmd4SetMaxDb:${maxDb}".logi()
        gaiaManager.sendSetDeviceMaxDb(1, maxDb)
    }

    fun sendSetMtu(maxDb: Int) {
        "sendCmd4SetMtu:${maxDb}".logi()
        // The argument is passed straight to setMtuSize; the parameter name is kept as it stands.
        gaiaManager.setMtuSize(maxDb)
    }

    /*  ==========================================降噪模式===============================================================
    *//*  ==========================================降噪模式===============================================================
    * */
    fun sendReadDenoiseMode() {
        "sendCmd4ReadDenoiseMode".logi()
        gaiaManager.sendGetAncMode()
    }

    fun sendSetDenoiseMode(ancMode: Int) {
        "sendCmd4setDenoiseMode:${ancMode}".logi()
        gaiaManager.sendSetAncMode(ancMode)
    }

    fun sendReadWearState() {
        "sendCmd4ReadWearState".logi()
        gaiaManager.sendGetWearState()
    }


    fun getAncMode(): Int {
        "getAncMode:${deviceState}".logi()
        return deviceState.ancMode
    }

    fun getBatteryLevel(): Int {
        "getBatteryLevel:${deviceState}".logi()
        return deviceState.battery
    }

    fun getMaxDb(): Int {
        "getMaxDb:${deviceState}".logi()
        return deviceState.maxDb
    }

    fun getMtu(): Int {
        return gaiaManager.getMtuSize()
    }

    fun sendConnectWifi(bssid: String, password: String) {
        "sendCmd4ConnectWifi,bssid:${bssid}".logi()
        val bssidByteArray = bssid.hexToBytes()
        // If hexToBytes returns null, the command is still sent, with an empty bssid array.
        gaiaManager.sendWifiConnect(if (bssidByteArray == null) ByteArray(0) else bssidByteArray, password)
    }

    fun sendStartWifiScan() {
        "sendCmd4StartWifiScan".logi()
        gaiaManager.sendWifiScanStart()
    }

    fun sendHandShake(appId: Long) {
        "sendHandShake:${appId}".logi()
        gaiaManager.sendHandShake(2, 1, 0, appId)

    }

    /*  ==========================================解绑===============================================================
    *//*  ==========================================解绑===============================================================
    * */
    fun sendUnBind() {
        "sendCmd4UnBind".logi()
        gaiaManager.sendUnBind()
    }

    /*  ==========================================绑定===============================================================
    *//*  ==========================================绑定===============================================================
    * */
    fun sendAppBindFinish() {
        "sendCmd4AppBindFinish".logi()
        gaiaManager.sendAcknowledge()

    }

    /**
     * No replay, so collectors that subscribe after a failure miss it. Emits happen in GlobalScope
     * from the scan callback.
     */
    private val scanFailedFlow: MutableSharedFlow<ScanFailedResult> = MutableSharedFlow()
    fun getScanFailedFlow(): SharedFlow<ScanFailedResult> = scanFailedFlow

    /**
     * Carries a fresh copy of the scan list on each addScanResult, again with no replay.
     */
    private val scanResultsFlow: MutableSharedFlow<MutableList<ScanSuccessResult>> = MutableSharedFlow()
    fun getScanResultsFlow(): SharedFlow<MutableList<ScanSuccessResult>> = scanResultsFlow

    /**
     * Keyed by holder, so registering again with the same holder replaces its listener.
     * ConcurrentHashMap lets callbacks iterate while others register or unregister.
     */
    private val listeners = ConcurrentHashMap<Any, BleListener>()

    fun registerListener(newHolder: Any, newListener: BleListener) {
        listeners[newHolder] = newListener
        "registerListener,size:${listeners.size},newOwner:${newHolder}".logi()
    }

    fun unRegisterListener(oldHolder: Any) {
        listeners.remove(oldHolder)
        "unRegisterListener,size:${listeners.size}".logi()
    }

    fun registerNotifications4Z01() {
        "registerDeviceNotifications4Z01".logi()
        val list = listOf(
            48,
            49,
            50,
            51,
            52,
        )
        gaiaManager.registerNotifications(list)
    }

    fun registerNotifications4Z011() {
        "registerDeviceNotifications4Z011".logi()
        // Registers three of the ids used by registerNotifications4Z01.
        val list = listOf(48, 49, 51)
        gaiaManager.registerNotifications(list)
    }

    fun unRegisterNotifications4Z01() {
        "unRegisterDeviceNotifications4Z01".logi()
        val list = listOf(
            48,
            49,
            50,
            51,
            52,
        )
        // Unregisters the same five ids that registerNotifications4Z01 registers.
        gaiaManager.unregisterNotifications(list)
    }

    fun clearDeviceState() {
        deviceState.reset()
    }

    /**
     * bindController is set in init, so after construction this returns it.
     */
    fun getBindController() = bindController!!

    /*  添加ble信息收集监听器（扫描状态、扫描结果、ble事件与消息）
    * */
    init {
        BleManager.addScanStateListener(this) {
            "onBleScanState,isScanning:${it}".logi()
            // Registered listeners are told of the scan state before the controller is.
            listeners.forEach { (_, u) ->
                u.onScanState(it)
            }
            bindController?.onScanState(it)
        }
        BleManager.addScanListener(this) { result ->
            when (result) {
                is ScanSuccessResult -> {
                    "test_scan--->  onBleScan success,sn:${result.sn},data:${result}".logi()
                    addScanResult(result)
                }
                is ScanFailedResult -> {
                    "test_scan--->  ScanFailedResult:${result}".logi()
                    // The callback is not suspending, so the emit is launched in GlobalScope.
                    GlobalScope.launch { scanFailedFlow.emit(result) }
                }
            }
        }
        gaiaManager.addListener(object : UnionGaiaManager.BleListener {
            override fun onEvent(bleData: BleEvent) {
                "onBleEvent:${bleData}".logi()
                when (bleData) {
                    is BleEvent.DeviceConnection -> {
                        // The connecting flag is updated before listeners are notified, so
                        // listeners that query isConnectedOrConnecting see the new value.
                        handleConnState(bleData.state)
                    }
                    is BleEvent.BondingWithOtherPhoneEvent -> {
                        // Bonding with another phone triggers a local disconnect and a state
                        // reset; the event is still forwarded below.
                        disconnectFromDevice()
                    }
                    else -> {}
                }
                listeners.forEach { (_, listener) ->
                    listener.onBleEvent(bleData)
                }
            }

            override fun onMessage(deviceMessage: DeviceMessage) {
                "onBleMessage:${deviceMessage}".logi()
                // deviceState is updated before forwarding, so listeners that call the getters
                // read values from this message.
                handleDeviceMessage(deviceMessage)
                listeners.forEach { (_, listener) ->
                    listener.onBleMessage(deviceMessage)
                }
            }
        })
        BleScanManager().also {
            // The controller starts and stops scans through this repository's startScan, so the
            // isBluetoothEnabled check applies to it too.
            it.setScanAction(::startScan)
            it.init()
            bindController = it
        }
        // Scanning is limited to a fixed list of two names.
        BleManager.setNameFilter(mutableListOf("作业帮", "碳氧"))
    }


    private fun handleConnState(state: ConnState) {
        // Each listed state clears the flag; any other value leaves it unchanged.
        when (state) {
            ConnState.CONNECTED -> {
                setConnecting(false)
            }
            ConnState.DISCONNECTING -> {
                setConnecting(false)
            }
            ConnState.DISCONNECTED -> {
                setConnecting(false)
            }
            ConnState.UNKNOWN -> {
                setConnecting(false)
            }
            else -> {}
        }
    }

    fun findDeviceAddress(): String {
        var address = ""
        // For the connected device, each bonded entry contained in its name sets the address, so
        // the last match wins. The result is "" when nothing is connected or nothing matches.
        BleManager.getConnectedDevice()?.let { device ->
            BleManager.getBondedDevices().forEach { p ->
                if (device.name.contains(p)) address = device.address
            }
        }

        return address
    }

}
