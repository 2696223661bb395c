/*
 * Drives Android BLE scanning and tracks adapter state on top of a BleManager. init takes the
 * context from that manager, fetches the adapter, and registers a BluetoothStateReceiver that
 * reports back through onBluetoothEnabled and onBluetoothDisabled. toggleScan starts or stops a
 * scan. Each start arms a timeout on the manager's handler that calls stopScan, and a repeated
 * start only re-arms that timeout. Results from the system callback are filtered by device name,
 * parsed by AdvertisingParser and pushed to the manager's scan observers, while the scanning flag
 * is mirrored to scan-state observers.
 */
package app.bytes

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.ParcelUuid
import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.mid.gaiable.ScanFailedResult
import com.syronix.iot.mid.gaiable.receivers.BluetoothStateReceiver
import app.log.init.Logger
import java.util.UUID

class BleScanner : BluetoothStateReceiver.StateListener {

    private var stateReceiver: BroadcastReceiver? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var leScanner: BluetoothLeScanner? = null
    private var scanning = false
    private var bleManager: BleManager? = null

    // 扫描回调
    private val scanCallback = object : ScanCallback() {
        // Single and batched results both go through processScanResult, so filtering and parsing
        // are identical in either delivery mode.
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            processScanResult(result)
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            Logger.debug("test_scan--->  onBatchScanResults results:${results?.size}")

            results?.forEach { result ->
                processScanResult(result)
            }
        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // 当扫描失败时被调用，并会传入指示失败原因的错误代码。
            Logger.error("test_scan--->  onScanFailed errorCode:$errorCode")

            // Order matters here. Cleanup by error code runs first, then observers get a
            // ScanFailedResult with the current scan id, then stopScan clears the flag and the
            // pending timeout.
            dealWithScanFailed(errorCode)

            bleManager?.notifyScanResult(
                ScanFailedResult(
                    errorCode = errorCode, scanId = ScanClientRegistry.getScanId()
                )
            )

            stopScan()
        }
    }

    private val stopScanRunnable: Runnable = object : Runnable {
        override fun run() {
            // 扫描超时后停止扫描
            Logger.debug("scan_delay  stop scan timeout was triggered,stop scan")
            // Runs on the manager's handler thread, so stopScan is reached from that thread as
            // well as from callers' threads.
            stopScan()
        }
    }

    fun registerStateReceiver() {
        val stateFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Needs BleManager.init to have set a context; otherwise the safe-calls skip registration.
        bleManager?.getContext()?.registerReceiver(stateReceiver, stateFilter)
    }

    // 蓝牙开启
    override fun onBluetoothEnabled() {

        Logger.debug("onBluetoothEnabled")
        bleManager?.notifyStateChanged(BlueToothState.OPEN)
    }

    // 蓝牙关闭
    override fun onBluetoothDisabled() {
        Logger.debug("onBluetoothDisabled")
        bleManager?.notifyStateChanged(BlueToothState.CLOSE)
        // Clearing the flag notifies scan-state observers but does not call stopScan on the system
        // scanner.
        setScanning(false)
    }

    // 检查当前的蓝牙状态
    fun checkBluetoothState(): Boolean {
        // Reads the state from BluetoothFacade rather than this class's adapter. It then replays
        // that state through the listener methods, so state observers receive OPEN or CLOSE on
        // every call.
        val facade = BluetoothFacade
        Logger.debug("checkEnableBt isBluetoothEnabled:${facade.isBluetoothEnabled()}")
        val isEnable = facade.isBluetoothEnabled()
        if (!isEnable) {
            onBluetoothDisabled()
        } else {
            onBluetoothEnabled()
        }
        return isEnable
    }

    fun init(context: BleManager) {
        bleManager = context

        // BleManager.init must run first, because a null context makes this cast throw.
        val bluetoothManager =
            bleManager?.getContext()?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

        bluetoothAdapter = bluetoothManager.adapter
        stateReceiver = BluetoothStateReceiver(this)

        Logger.debug("init --- mLeScanner:$leScanner,mBlueToothAdapter:$bluetoothAdapter")
        registerStateReceiver()
    }

    fun isBluetoothEnabled(): Boolean {
        Logger.debug("isBluetoothEnabled,isEnabled:${bluetoothAdapter?.isEnabled}")
        // Returns false when the adapter is null.
        return bluetoothAdapter?.let { adapter ->
            adapter != null && adapter.isEnabled
        } ?: false
    }

    fun isScanning() = scanning

    private fun setScanning(newIsScanning: Boolean) {
        // Observers hear only real transitions; setting the same value twice sends nothing.
        if (scanning != newIsScanning) {
            scanning = newIsScanning
            bleManager?.notifyScanState(newIsScanning)
        }
    }

    private fun startScan(serviceUuidsStr: String?, timeout: Long) {
        Logger.debug("test_scan---> startScan:${serviceUuidsStr},isScanning:${isScanning()}")
        // A second start while scanning keeps the running scan and its filter, and only restarts
        // the timeout.
        if (isScanning()) {
            postStopScanDelay(timeout);
            return
        }
        // The flag is set before the Bluetooth check. With the adapter off, no system scan starts,
        // but the timeout still runs and later resets the flag.
        setScanning(true)

        // 创建一个新的扫描过滤器，指定蓝牙服务的UUID
        val filter: ScanFilter =
            ScanFilter.Builder()
                .apply {
                    // A null or empty string leaves the filter without conditions, so it matches
                    // every device. A non-empty value must be a valid UUID string, or fromString
                    // throws.
                    if (!serviceUuidsStr.isNullOrEmpty()) {
                        setServiceUuid(
                            ParcelUuid(UUID.fromString(serviceUuidsStr))
                        )
                    }
                }
                .build()

        // 创建一个新的扫描设置，指定平衡模式
        val settings = ScanSettings.Builder()
            .apply {
                setScanMode(ScanSettings.SCAN_MODE_BALANCED)
                // These two settings are only applied from Android M onward; older versions keep
                // the builder defaults.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                    setMatchMode(ScanSettings.MATCH_MODE_STICKY)
                }
            }
        Logger.debug("isOffloadedScanBatchingSupported:" + bluetoothAdapter?.isOffloadedScanBatchingSupported)
        // A report delay of 0 delivers each result immediately through onScanResult instead of
        // batching.
        if (bluetoothAdapter != null && bluetoothAdapter?.isOffloadedScanBatchingSupported == true) {
            settings.setReportDelay(0L)
        }
        val scanSettings = settings.build()

        // 开始扫描符合指定条件的蓝牙设备
        if (isBluetoothEnabled()) {
            Logger.debug("Scan action was triggered")
            if (getLeScanner() == null) {
                Logger.debug("Scan action get ble scanner is null")
            }
            getLeScanner()?.startScan(
                listOf(filter),
                scanSettings,
                scanCallback
            )
        } else {
            Logger.error("test_scan---> 蓝牙未开启,忽略startScan操作,请注意此处")
        }

        // Reached whether or not a system scan started, so every start leaves one pending stop.
        postStopScanDelay(timeout)

    }

    fun toggleScan(start: Boolean, serviceUuidsStr: String? = "", timeout: Long = Consts.SCANNING_TIME) {

        if (start) {
            // 指定设备的服务uuids = 空字符串 ,扫描周围所有蓝牙设备,不过滤蓝牙设备
            startScan(serviceUuidsStr, timeout)
        } else {
            stopScan()
        }
    }

    private fun stopScan() {

        Logger.debug("test_scan--->  stopScan,isScanning:${isScanning()}")
        // When not scanning, only the pending timeout is cancelled.
        if (isScanning()) {
            if (isBluetoothEnabled()) {
                if (getLeScanner() == null) {
                    Logger.debug("test_scan get ble scanner is null")
                }
                // The system scanner is told to stop only while the adapter is on; the flag is
                // cleared either way.
                getLeScanner()?.stopScan(scanCallback)
            } else {
                Logger.error("test_scan---> 蓝牙未打开,stopScan 操作忽略，请注意此处----->>>")
            }

            setScanning(false)
        }
        cancelStopScanDelay()
    }

    private fun cancelStopScanDelay() {
        bleManager?.getHandler()?.let {
            // 取消之前设置的延时任务
            Logger.debug("scan_delay,cancelDelayScan")
            it.removeCallbacks(stopScanRunnable)
        }
    }

    private fun postStopScanDelay(timeout: Long) {
        // Without a handler (manager not initialised), no timeout is posted. Cancelling first
        // keeps at most one stopScanRunnable pending.
        bleManager?.getHandler()?.let {
            Logger.debug("scan_delay,setStopScanDelay:${timeout}")
            cancelStopScanDelay()
            // 设置一个延时任务
            it.postDelayed(stopScanRunnable, timeout)
        }
    }

    fun dealWithScanFailed(errorCode: Int) {
        when (errorCode) {
            ScanCallback.SCAN_FAILED_ALREADY_STARTED -> {
                Logger.error("dealWithScanFailed SCAN_FAILED_ALREADY_STARTED ----> do nothing")
            }

            ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> {
                Logger.error("dealWithScanFailed SCAN_FAILED_APPLICATION_REGISTRATION_FAILED ---->releaseAllScanClient ")
                // Only this error code triggers registry cleanup; all other codes are only logged.
                ScanClientRegistry.run {
                    unregisterCallbacks()
                    closeScanners()
                }
            }

            ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED -> {
                Logger.error("dealWithScanFailed SCAN_FAILED_FEATURE_UNSUPPORTED ----> do nothing")
            }

            ScanCallback.SCAN_FAILED_INTERNAL_ERROR -> {
                Logger.error("dealWithScanFailed SCAN_FAILED_INTERNAL_ERROR ----> do nothing")
            }

            else -> {
                Logger.error("dealWithScanFailed UnKnown error ----> do nothing")
            }
        }
    }

    fun processScanResult(result: ScanResult?) {
        val scanRecord = result?.scanRecord
        // The registry is notified for every result, including ones that the filter below drops.
        ScanClientRegistry.onScanResult()
        if (isValidScanResult(result)) {
            // The !! operators are covered by isValidScanResult, which requires both a device and
            // a scan record.
            bleManager?.notifyScanResult(
                AdvertisingParser.parseAdvertisingData(
                    result!!.device, scanRecord!!
                )
            )
        }
    }

    private fun isValidScanResult(result: ScanResult?): Boolean {
        val scanRecord = result?.scanRecord
        val deviceName = scanRecord?.deviceName
        return result?.device != null && scanRecord != null && matchesNameFilter(deviceName)
    }

    // 过滤条件
    private fun matchesNameFilter(deviceName: String?): Boolean {
        // An empty or missing name list accepts every device. Otherwise the name must contain at
        // least one entry as a substring. For example, the list ["Lock"] accepts "SmartLock-01"
        // but rejects "Cam" and a null name.
        return (bleManager?.getDeviceNames().isNullOrEmpty() || bleManager?.getDeviceNames()?.let { list ->
            list.forEach {
                if (deviceName?.contains(it) == true) {
                    return@let true
                }
            }
            return@let false
        } == true)

    }

    private fun getLeScanner(): BluetoothLeScanner? {
        // Looked up lazily and cached. If the adapter has no scanner yet, it stays null and is
        // retried on the next call.
        if (leScanner == null && bluetoothAdapter != null) {
            leScanner = bluetoothAdapter?.bluetoothLeScanner
        }
        return leScanner
    }

    fun getConnectionState(): Int {
        try {
            //通过反射获取蓝牙真实的连接状态
            var connectState = 0
            try {
                // Calls the hidden BluetoothAdapter.getConnectionState through reflection. Any
                // failure, including a null adapter, is logged and leaves the result at 0.
                val method = BluetoothAdapter::class.java.getDeclaredMethod("getConnectionState")
                method.isAccessible = true
                connectState = method.invoke(bluetoothAdapter!!) as Int
            } catch (e: Exception) {
                Logger.debug("getBondedDevices-Exception:$e")
            }
            return connectState
        } finally {
        }
    }

    fun isBluetoothConnected(): Boolean {
        // 2 is the value of BluetoothProfile.STATE_CONNECTED.
        return getConnectionState() == 2
    }

    fun getBondedDevices(): List<BluetoothDevice> {
        val devices: MutableList<BluetoothDevice> = ArrayList()
        try {

            try {
                val method = BluetoothAdapter::class.java.getDeclaredMethod("getConnectionState")
                method.isAccessible = true
                val connectState = method.invoke(bluetoothAdapter!!)
                when (connectState) {
                    BluetoothProfile.STATE_CONNECTED -> {
                    }

                    BluetoothProfile.STATE_DISCONNECTING -> {
                    }

                    BluetoothProfile.STATE_CONNECTING -> {
                    }

                    BluetoothProfile.STATE_DISCONNECTED -> {
                    }

                    else -> {
                    }
                }
            } catch (e: Exception) {
                Logger.debug("getBondedDevices-Exception:$e")
            }

            // Bonded devices are copied into a new list, which stays empty when the adapter or its
            // bonded set is null.
            if (bluetoothAdapter != null) {
                val bondedDevices = bluetoothAdapter!!.bondedDevices
                if (bondedDevices != null) {
                    devices.addAll(bondedDevices)
                }
            }
            return devices
        } finally {
        }
    }

}
