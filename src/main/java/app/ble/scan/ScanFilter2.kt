/*
 * Collects BLE scan results and decides on the main thread when to hand the found devices to a
 * listener and stop scanning. A Handler created in init() runs a check every delayCheck ms while
 * scanning. Each check either delivers the current list once and stops the scan through
 * scanAction, or schedules itself again. onScanState ends the timed checks when scanning stops and
 * runs one check at once. A separate ignored-device list is loaded from UCache in init() and
 * written back whenever devices are added.
 */
package app.ble.scan

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.log.init.Logger
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.cache.UCache

/**
 *蓝牙扫描过滤类
 */
class ScanFilter2(
        private var delayCheck: Long = 15 * 1000,
        private var scanTime: Long = 45000
) {


    private var onDeviceFoundListener: ((ScanSuccessResult) -> Unit)? = null
    private var onDevicesFoundListener: ((List<ScanSuccessResult>) -> Unit)? = null
    /**
     * Set on the first delivery to onDevicesFoundListener; once true, every later check returns
     * straight away.
     */
    private var hasShowDeviceFoundDialog = false
    /**
     * Called by statScan with the enable flag and scanTime; this class starts no scan itself.
     */
    private var scanAction: ((Boolean, Long) -> Unit)? = null
    private var handler: Handler? = null
    private var isScanning: Boolean = false

    /**
     * Holds only the latest batch given to onScanResult, not everything seen so far.
     */
    private val scanedBleList = ArrayList<ScanSuccessResult>()
    private val ignoredDevices = ArrayList<ScanSuccessResult>()

    fun reset() {
        onDeviceFoundListener = null
        onDevicesFoundListener = null
        cancelCheckMessage()
    }

    fun clearScanedList() {
        scanedBleList.clear()
    }

    fun doCheckScannedDevices() {
        Logger.log("doCheckScannedDevices mHasShowDeviceFoundDialog:$hasShowDeviceFoundDialog,mScanedBleList.size:${scanedBleList.size},isScanning:$isScanning")
        if (hasShowDeviceFoundDialog) return

        if (scanedBleList.isNotEmpty()) {
            hasShowDeviceFoundDialog = true
            // The listener gets this same list instance, which clearScanedList empties a few lines
            // below, so a listener that keeps it must copy it first.
            onDevicesFoundListener?.invoke(scanedBleList)
            handler?.removeMessages(1)
            // statScan(false) posts a new delayed check itself; that check then returns at the
            // hasShowDeviceFoundDialog guard.
            statScan(false)
            clearScanedList()
        } else if (isScanning) {
            // With an empty list and an active scan, poll again after delayCheck (15000 ms by
            // default); when not scanning, nothing is rescheduled.
            handler?.sendEmptyMessageDelayed(1, delayCheck)
        }
    }


    fun addIgnoredDevices(list: List<ScanSuccessResult>) {
        ignoredDevices.addAll(list)
        saveIgnoreDevices()
    }

    fun getIgnoreFromCache(): List<ScanSuccessResult> {
        val readIgnoreDevices =
                UCache.instance.getNormalCache().readIgnoreBleDevices().filterNotNull()
        Logger.log("getIgnoreFromCache.${readIgnoreDevices.size},content:$readIgnoreDevices")
        return readIgnoreDevices
    }

    fun getIgnoredDevices(): List<ScanSuccessResult> {
        return ignoredDevices
    }


    @SuppressLint("HandlerLeak")
    fun init(): ScanFilter2 {
        // Only message 1 triggers a check; the main looper keeps listener calls on the main
        // thread.
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == 1) {
                    doCheckScannedDevices()
                }
            }
        }
        val ignoreDevices: List<ScanSuccessResult> = getIgnoreFromCache()
        // addAll does not skip duplicates, so calling init again adds the cached entries a second
        // time.
        ignoredDevices.addAll(ignoreDevices)
        return this
    }


    /**
     * 更新扫描结果列表
     */
    fun onScanResult(onScanResult: List<ScanSuccessResult>) {
        scanedBleList.clear()
        scanedBleList.addAll(onScanResult)
        Logger.log("onScanResult:" + onScanResult.size)
    }

    /**
     * 扫描状态处理
     */
    fun onScanState(onScanState: Boolean) {
        Logger.log("onScanState:" + onScanState)
        isScanning = onScanState
        if (!onScanState) {
            // 扫描状态变成了结束，取消定时检查任务
            cancelCheckMessage()
            // Runs one last check right away, so results found before the stop are still
            // delivered.
            handler?.sendEmptyMessage(1)
        }
    }

    fun onDeviceFound(scanResult: ScanSuccessResult) {
        onDeviceFoundListener?.invoke(scanResult)
    }

    /**
     *  打印扫描结果和已忽略的设备
     */
    fun filterIgnoreBleDevices(validScannedDevices: List<ScanSuccessResult>) {
        Logger.log("****start filter ignore ble devices****\n\n")
        Logger.log("**** onScanResult.size:${validScannedDevices.size}:")

        // 打印扫描到的结果
        for (scanItem: ScanSuccessResult in validScannedDevices) {
            Logger.log("scanItem:${scanItem.device?.address}\n")
        }

        // 查看上次保存的忽略mac地址
        Logger.log("**** ignoredDevice:${ignoredDevices.size}: ")
        for (ignoreItem: ScanSuccessResult in ignoredDevices) {
            Logger.log(" ignoreItem:${ignoreItem.device?.address}")
        }
    }


    fun cancelCheckMessage() {
        handler?.removeMessages(1)
    }

    /**
     * 保存检测忽略的BLE设备
     */
    fun saveIgnoreDevices() {
        UCache.instance.getNormalCache().saveIgnoreBleDevices(ignoredDevices)
    }


    fun setOnDeviceFoundListener(onDeviceFoundListener: ((ScanSuccessResult) -> Unit)?): ScanFilter2 {
        this.onDeviceFoundListener = onDeviceFoundListener
        return this
    }

    fun setOnDevicesFoundListener(onDevicesFoundListener: ((List<ScanSuccessResult>) -> Unit)?): ScanFilter2 {
        this.onDevicesFoundListener = onDevicesFoundListener
        return this
    }

    fun setScanAction(scanAction: ((Boolean, Long) -> Unit)?): ScanFilter2 {
        Logger.log("setScanAction")
        this.scanAction = scanAction
        return this
    }

    /**
     * 启动或停止扫描
     */
    fun statScan(enable: Boolean) {
        Logger.log("statScan $enable- scanTime:$scanTime,delayCheck:$delayCheck")
        // Every call, whether starting or stopping, schedules a check after delayCheck. For
        // example, statScan(true) at 0 s checks at 15 s, and with no results again at 30 s and 45
        // s.
        isScanning = enable
        cancelCheckMessage()
        handler?.sendEmptyMessageDelayed(1, delayCheck)
        scanAction?.invoke(enable, scanTime)
    }


}
