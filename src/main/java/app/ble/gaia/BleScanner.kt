/*
 * Runs BLE scanning on behalf of a BleScanContext. init gets the adapter from the context's
 * BluetoothManager and registers a receiver that forwards Bluetooth on/off changes to observers.
 * startScan sets the scanning flag, starts the LE scanner with an optional service-UUID filter,
 * and posts a timeout on the session handler that calls stopScan. Each result passes the name
 * filter in matchesDeviceFilter and is then parsed by AdvertisingParser and passed to session
 * observers. Scan failures pass through ScanManager and are reported as ScanFailedResult.
 * isScanning changes only through setScanning, which notifies scan-state observers only on a real
 * change.
 */
package app.ble.gaia

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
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

import com.qualcomm.qti.libraries.ble.BleLog
import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.mid.gaiable.ScanFailedResult
import com.syronix.iot.mid.gaiable.receivers.BluetoothStateReceiver
import com.syronix.iot.union.privacy.RegisterReceiverAdapter

import java.util.UUID

/**
 * BleScanner - BLE 扫描逻辑
 * 
 * 职责：
 * - 管理扫描配置和状态
 * - 处理扫描超时
 * - 蓝牙状态监听
 * - 扫描结果回调
 */
class BleScanner : BluetoothStateReceiver.BroadcastReceiverListener {

    /**
     * Set by init; supplies the timeout handler, the Context, the name filter and all observer
     * notifications.
     */
    private var session: BleScanContext? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Filled lazily by getLeScanner and then reused.
     */
    private var leScanner: BluetoothLeScanner? = null
    private var stateReceiver: BroadcastReceiver? = null

    /** 是否正在扫描 */
    var isScanning = false
        private set

    /**
     * 扫描回调监听器
     */
    private val scanCallback: ScanCallback = object : ScanCallback() {
        // Batched results are handled one by one, exactly like single results.
        override fun onBatchScanResults(results: List<ScanResult>?) {
            super.onBatchScanResults(results)
            BleLog.a("test_scan--->  onBatchScanResults results:" + results?.size)
            if (results != null) {
                for (result in results) {
                    processScanResult(result)
                }
            }
        }

        // dealWithScanFailed runs first, so a registration failure has already reset ScanManager
        // state before shouldShowUser is read. stopScan then clears the flag and cancels the
        // timeout.
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            BleLog.c("test_scan--->  onScanFailed errorCode:$errorCode")
            dealWithScanFailed(errorCode)
            session?.notifyScanResult(
                ScanFailedResult(
                    errorCode,
                    ScanManager.shouldShowUser()
                )
            )
            stopScan()
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            processScanResult(result)
        }
    }

    private fun processScanResult(result: ScanResult?) {
        val scanRecord = result?.scanRecord
        // Counted for every callback, including null and filtered-out results.
        ScanManager.recordScanResult()
        // matchesScanResult ensures that device and scanRecord are non-null, so the !! below
        // cannot fail.
        if (matchesScanResult(result) && session != null) {
            // 解析广播包
            val advertiseScanResult = AdvertisingParser.parse(
                result!!.device,
                scanRecord!!
            )
            session?.notifyScanResult(advertiseScanResult)
        }
    }

    /**
     * 扫描超时停止Runnable
     */
    private val stopScanRunnable: Runnable = Runnable {
        // Runs on the session handler's thread once the delay posted by postStopScan elapses.
        BleLog.a("scan_delay  stop scan timeout was triggered,stop scan")
        stopScan()
    }

    /**
     * 取消延迟停止扫描
     */
    fun cancelStopScanDelay() {
        // Does nothing before init, because no handler exists yet.
        if (session?.handler != null) {
            BleLog.a("scan_delay,cancelDelayScan")
            session?.handler?.removeCallbacks(stopScanRunnable)
        }
    }

    /**
     * 检查蓝牙是否开启，并通知蓝牙状态
     */
    fun checkBluetoothEnabled(): Boolean {
        val enabled = isBluetoothEnabled()
        BleLog.a("checkEnableBt isBluetoothEnabled:$enabled")
        if (enabled) {
            onBluetoothEnabled()
            return true
        } else {
            onBluetoothDisabled()
            return false
        }
    }

    /**
     * 处理扫描失败错误码
     * 
     * @param errorCode 错误码
     */
    private fun dealWithScanFailed(errorCode: Int) {
        // Only registration failure changes state; every other code is just logged.
        if (errorCode == ScanCallback.SCAN_FAILED_ALREADY_STARTED) {
            // 扫描已开启，不做处理
            BleLog.c("dealWithScanFailed SCAN_FAILED_ALREADY_STARTED ----> do nothing")
        } else if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
            // 应用注册失败：释放所有扫描客户端并重置扫描状态
            BleLog.c("dealWithScanFailed SCAN_FAILED_APPLICATION_REGISTRATION_FAILED ---->releaseAllScanClient ")
            ScanManager.releaseAllScanClients()
            ScanManager.resetScanState()
        } else if (errorCode == ScanCallback.SCAN_FAILED_INTERNAL_ERROR) {
            // 扫描失败原因：
            // Fails to start scan due an internal error.
            BleLog.c("dealWithScanFailed SCAN_FAILED_INTERNAL_ERROR ----> do nothing")
        } else if (errorCode == ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED) {
            // 扫描失败原因：
            // Fails to start power optimized scan as this feature is not supported.
            BleLog.c("dealWithScanFailed SCAN_FAILED_FEATURE_UNSUPPORTED ----> do nothing")
        } else {
            // UnKnown error 失败原因
            BleLog.c("dealWithScanFailed UnKnown error ----> do nothing")
        }
    }

    /**
     * 检查设备名称是否匹配过滤条件
     */
    fun matchesDeviceFilter(deviceName: String?): Boolean {
        val deviceNames: Collection<String>? = session?.deviceNames
        // With no session or an empty name list, every device matches. With ["Buds"], "MyBuds Pro"
        // matches because the check is a case-sensitive substring test. A null name never matches
        // a non-empty list.
        var matchDeviceFilter = deviceNames.isNullOrEmpty()
        val deviceNamesFinal: Iterable<String>? = session?.deviceNames
        if (deviceNamesFinal != null) {
            for (name in deviceNamesFinal) {
                if (deviceName != null) {
                    if (deviceName.contains(name)) {
                        matchDeviceFilter = true
                    }
                }
            }
        }
        return matchDeviceFilter
    }

    /**
     * 通过反射获取连接状态
     */
    fun getConnectionState(): Int {
        var connectionState = 0
        try {
            // Calls BluetoothAdapter's hidden getConnectionState through reflection. Any
            // exception, including a null adapter, is logged and leaves the result at 0.
            val method = BluetoothAdapter::class.java.getDeclaredMethod(
                "getConnectionState"
            )
            method.isAccessible = true
            connectionState = method.invoke(bluetoothAdapter!!) as Int
        } catch (throwable: Exception) {
            BleLog.a("getBondedDevices-Exception:$throwable")
        }
        return connectionState
    }

    /**
     * 获取 BLE 扫描器
     */
    fun getLeScanner(): BluetoothLeScanner? {
        // Returns null while the adapter, or its bluetoothLeScanner, is null, and caches only a
        // non-null scanner.
        if (leScanner != null) return leScanner
        val BlueToothAdapter = bluetoothAdapter ?: return null
        val leScanner = BlueToothAdapter.bluetoothLeScanner ?: return null
        this.leScanner = leScanner
        return leScanner
    }

    /**
     * 获取已绑定的设备列表
     */
    fun getBondedDevices(): List<BluetoothDevice?> {
        val devices: MutableList<BluetoothDevice?> = ArrayList<BluetoothDevice?>()
        try {
            val method = BluetoothAdapter::class.java.getDeclaredMethod(
                "getConnectionState"
            )
            method.isAccessible = true
            val state = method.invoke(bluetoothAdapter!!)
            when (state) {
                BluetoothAdapter.STATE_CONNECTED,
                BluetoothAdapter.STATE_DISCONNECTING,
                BluetoothAdapter.STATE_CONNECTING -> {}
                BluetoothAdapter.STATE_DISCONNECTED -> {}
            }
        } catch (throwable: Exception) {
            BleLog.a("getBondedDevices-Exception:$throwable")
        }
        // The returned list holds only the adapter's bonded devices, and it is empty when there is
        // no adapter.
        bluetoothAdapter?.getBondedDevices()?.let {
            devices.addAll(it)
        }
        return devices
    }

    /**
     * 初始化扫描器
     * 
     * @param context 上下文
     */
    fun init(context: BleScanContext) {
        this.session = context
        // Needs session.context to be set, so BleScanContext.init must run first; otherwise the
        // cast throws.
        bluetoothAdapter = context.context?.getSystemService(Context.BLUETOOTH_SERVICE)
            .let {
                (it as BluetoothManager).getAdapter() 
            }

        // Passes this scanner to the receiver as its BroadcastReceiverListener, which links it to
        // onBluetoothEnabled and onBluetoothDisabled.
        stateReceiver = BluetoothStateReceiver(this)
        BleLog.a("init --- mLeScanner:$leScanner,mBlueToothAdapter:$bluetoothAdapter")
        registerStateReceiver()
    }

    /**
     * 检查蓝牙是否开启
     */
    fun isBluetoothEnabled(): Boolean {
        BleLog.a("isBluetoothEnabled,isEnabled:" + bluetoothAdapter?.isEnabled)
        return bluetoothAdapter != null && bluetoothAdapter!!.isEnabled
    }

    /**
     * 检查是否已连接
     */
    fun isConnected(): Boolean {
        return getConnectionState() == 2
    }

    /**
     * 蓝牙关闭回调
     */
    override fun onBluetoothDisabled() {
        BleLog.a("onBluetoothDisabled")
        session?.notifyBluetoothState(BlueToothState.CLOSE)
        // Marks scanning as stopped and notifies observers, without calling the LE scanner or
        // cancelling the timeout.
        setScanning(false)
    }

    /**
     * 蓝牙开启回调
     */
    override fun onBluetoothEnabled() {
        BleLog.a("onBluetoothEnabled")
        session?.notifyBluetoothState(BlueToothState.OPEN)
    }

    /**
     * 检查扫描结果是否匹配
     */
    private fun matchesScanResult(result: ScanResult?): Boolean {
        val scanRecord = result?.scanRecord
        val deviceName = scanRecord?.deviceName
        return result?.device != null && scanRecord != null && matchesDeviceFilter(deviceName)
    }

    /**
     * 注册状态接收器
     */
    fun registerStateReceiver() {
        val filter: IntentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        session?.context?.let {
            RegisterReceiverAdapter.registerReceiver3(it, stateReceiver, filter)
        }
    }

    /**
     * 设置扫描状态
     */
    fun setScanning(value: Boolean) {
        // Repeating the current value is a no-op, so observers never see the same state twice in a
        // row.
        if (isScanning == value) return
        isScanning = value
        session?.notifyScanState(value)
    }

    /**
     * 设置延迟停止扫描
     * 
     * @param delay 延迟时间（毫秒）
     */
    private fun postStopScan(delay: Long) {
       session?.handler?.let {
            BleLog.a("scan_delay,setStopScanDelay:$delay")
            // 先移除之前的延迟停止扫描
            cancelStopScanDelay()
            it.postDelayed(stopScanRunnable, delay)
        }
    }

    /**
     * 开始扫描
     * 
     * @param deviceUuid 要过滤的服务 UUID 字符串
     * @param delay 停止扫描的延迟时间（毫秒）
     */
    fun startScan(deviceUuid: String?, delay: Long) {
        BleLog.a("test_scan---> startScan:$deviceUuid,isScanning:$isScanning")
        // While a scan runs, a new UUID is ignored and only the timeout is restarted.
        if (isScanning) {
            postStopScan(delay)
            return
        }
        // The flag is set before any checks, so it stays true even if Bluetooth is off or no
        // scanner exists, until stopScan runs.
        setScanning(true)
        
        // 构建扫描过滤器
        val scanFilterBuilder: ScanFilter.Builder = ScanFilter.Builder()
        // A null or empty string means no service filter; a malformed UUID makes UUID.fromString
        // throw IllegalArgumentException.
        if (!deviceUuid.isNullOrEmpty()) {
            scanFilterBuilder.setServiceUuid(ParcelUuid(UUID.fromString(deviceUuid)))
        }
        val scanFilter = scanFilterBuilder.build()

        // 构建扫描设置
        val builder: ScanSettings.Builder = ScanSettings.Builder()
        builder.setScanMode(ScanSettings.SCAN_MODE_BALANCED)
        // From API 23, every matching advertisement is reported, and sticky match mode is used.
        if (Build.VERSION.SDK_INT >= 23) {
            builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            builder.setMatchMode(ScanSettings.MATCH_MODE_STICKY)
        }
        BleLog.a("isOffloadedScanBatchingSupported:" + bluetoothAdapter?.isOffloadedScanBatchingSupported)
        if (bluetoothAdapter != null && bluetoothAdapter!!.isOffloadedScanBatchingSupported) {
            // A report delay of 0 delivers results one at a time through onScanResult instead of
            // in batches.
            builder.setReportDelay(0)
        }
        val scanSettings = builder.build()

        if (isBluetoothEnabled()) {
            BleLog.a("Scan action was triggered")
            if (getLeScanner() == null) {
                BleLog.a("Scan action get ble scanner is null")
            }
            getLeScanner()?.startScan(listOf(scanFilter), scanSettings, scanCallback)
        } else {
            BleLog.c("test_scan---> 蓝牙未开启,忽略startScan操作,请注意此处")
        }
        
        // 设置超时停止扫描
        postStopScan(delay)
    }

    /**
     * 启用/禁用扫描（对外接口）
     * 
     * @param enable 是否启用
     * @param deviceName 要过滤的服务 UUID 字符串
     * @param scanTimeout 超时时间（毫秒）
     */
    fun setScanEnabled(
        enable: Boolean,
        deviceName: String? = "",
        scanTimeout: Long = TimeoutConstants.DEFAULT_TIMEOUT_MS
    ) {
        // deviceName is passed on as the service-UUID string; the default empty string scans
        // without a UUID filter.
        if (enable) {
            startScan(deviceName, scanTimeout)
        } else {
            stopScan()
        }
    }

    /**
     * 停止扫描
     */
    fun stopScan() {
        BleLog.a("test_scan--->  stopScan,isScanning:$isScanning")
        // When not scanning, only the pending timeout is cancelled.
        if (isScanning) {
            if (isBluetoothEnabled()) {
                if (getLeScanner() == null) {
                    BleLog.a("test_scan get ble scanner is null")
                }
                // Uses the same callback object that startScan registered, which the scanner uses
                // to identify the scan to stop.
                getLeScanner()?.stopScan(scanCallback)
            } else {
                BleLog.c("test_scan---> 蓝牙未打开,stopScan 操作忽略，请注意此处----->>>")
            }
            // Cleared even when Bluetooth is off and the LE scanner could not be stopped.
            setScanning(false)
        }
        
        // 取消延迟停止扫描
        cancelStopScanDelay()
    }
}
