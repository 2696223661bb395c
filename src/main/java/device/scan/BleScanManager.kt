/*
 * Decides when a Bluetooth scan's results are reported, using a main-looper Handler whose message
 * 1 runs checkScannedDevices. Callers chain init, setScanAction and the listener setters before
 * startScan, while the scanner feeds onScanResult and onScanState back. A check either hands a
 * non-empty list to the result listener once, stops the scan and clears the list, or queues itself
 * again while scanning continues. Ignored devices are read from and written to UCache.
 */
package device.scan

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.common.log.Logger2
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.cache.UCache

/**
 * 蓝牙扫描功能封装
 * 使用Handler定时检查扫描结果
 */
class BleScanManager(private val delayCheckTime: Long = 15000,
                     private val scanTotalTime: Long = 45000) {


    // 扫描结果监听
    private var scanResultListener: ((List<ScanSuccessResult>) -> Unit)? = null

    // 目标蓝牙设备被扫描到监听
    private var deviceFoundListener: ((ScanSuccessResult) -> Unit)? = null

    // 发现设备对话框已经显示标志
    private var hasShownDeviceFoundDialog = false

    /**
     * 执行蓝牙扫描的操作(是否开始, 扫描时长)
     */
    private var scanAction: ((isStart: Boolean, time: Long) -> Unit)? = null

    // 当前扫描状态
    private var isScanning = false

    // 新扫描的蓝牙设备列表
    private val scannedBleList = mutableListOf<ScanSuccessResult>()

    /**
     * 延时检查扫描结果的Handler
     */
    private var mainHandler: Handler? = null

    // 当前已忽略的蓝牙设备
    private val ignoredDevices = mutableListOf<ScanSuccessResult>()

    /**
     * Must run before startScan: until the Handler exists, every send and remove is skipped by the
     * null-safe calls and no check ever runs. A second call appends the cached ignore list again.
     */
    fun init(): BleScanManager {
        mainHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                if (msg.what == 1) {
                    checkScannedDevices()
                }
            }
        }
        // 刷新忽略列表
        val ignored = loadIgnoreFromCache()
        ignoredDevices.addAll(ignored)
        return this
    }

    // 扫描到设备
    fun onScanResult(list: List<ScanSuccessResult>) {
        // Each callback replaces the whole list, so an empty list wipes earlier results.
        scannedBleList.clear()
        scannedBleList.addAll(list)
        Logger2.log("onScanResult:" + list.size)
    }

    // 扫描状态
    fun onScanState(on: Boolean) {
        Logger2.log("onScanState:$on")
        isScanning = on
        if (!on) {
            // 扫描结束，移除消息，立即检查结果
            removeCheckMessage()
            // Sent with no delay so a finished scan is checked at once rather than after
            // delayCheckTime.
            mainHandler?.sendEmptyMessage(1)
        }
    }

    // 发现设备
    fun onDeviceFound(scanResult: ScanSuccessResult) {
        deviceFoundListener?.invoke(scanResult)
    }

    // 打印扫描结果和已忽略的蓝牙设备
    fun filterIgnoredDevices(onScanResult: List<ScanSuccessResult>) {
        Logger2.log("****start filter ignore ble devices****\n\n")
        Logger2.log("**** onScanResult.size:" + onScanResult.size + ":")
        for (scanItem in onScanResult) {
            Logger2.log("scanItem:${scanItem.device?.address}\n")
        }
        Logger2.log("**** ignoredDevice:" + ignoredDevices.size + ": ")
        for (ignoreItem in ignoredDevices) {
            Logger2.log(" ignoreItem:${ignoreItem.device?.address}")
        }
    }

    // 校验扫描结果
    fun checkScannedDevices() {
        Logger2.log("doCheckScannedDevices mHasShowDeviceFoundDialog:" + hasShownDeviceFoundDialog + ",mScanedBleList.size:" + scannedBleList.size + ",isScanning:" + isScanning)
        // Nothing here sets the flag back to false, so one instance reports results at most once,
        // and every later check returns here.
        if (hasShownDeviceFoundDialog) {
            return
        }
        if (scannedBleList.isNotEmpty()) {
            // 已扫描到设备数据了，取消自动扫描
            hasShownDeviceFoundDialog = true
            // The listener gets scannedBleList itself, which clearScannedDevices empties right
            // after, so it must copy what it needs during the call.
            scanResultListener?.invoke(scannedBleList)
            mainHandler?.removeMessages(1)
            // 停止扫描
            startScan(false)
            clearScannedDevices()
        } else {
            // 如果仍然处于搜索状态，那么等待延时后再次检查
            if (isScanning) {
                // With the default 15000 ms, an empty scan is rechecked every 15 s until
                // isScanning turns false; after that no further check is queued.
                mainHandler?.sendEmptyMessageDelayed(1, delayCheckTime)
            }
        }
    }

    // 添加不需要再扫描到的蓝牙设备
    fun addIgnoredDevices(list: List<ScanSuccessResult>) {
        ignoredDevices.addAll(list)
        saveIgnoreToCache()
    }

    fun saveIgnoreToCache() {
        UCache.getCacheForUser().saveIgnoreBleDevices(ignoredDevices)
    }

    // 加载缓存的已忽略蓝牙设备
    fun loadIgnoreFromCache(): List<ScanSuccessResult> {
        val ignored = UCache.getCacheForUser().readIgnoreBleDevices().filterNotNull()
        Logger2.log("getIgnoreFromCache.${ignored.size},content:$ignored")
        return ignored
    }

    // 获取已被忽略的蓝牙设备数据
    fun getIgnoredDevices(): MutableList<ScanSuccessResult> {
        // Returns the backing list itself; changes made through it reach the cache only on the
        // next saveIgnoreToCache call.
        return ignoredDevices
    }

    fun clearScannedDevices() {
        // 清除扫描结果
        scannedBleList.clear()
    }

    /**
     * scanAction is kept, so startScan still drives the scanner, but results reach no one until
     * listeners are set again.
     */
    fun clearListeners() {
        // 清除消息
        removeCheckMessage()
        deviceFoundListener = null
        scanResultListener = null
    }

    fun setScanAction(action: ((isStart: Boolean, time: Long) -> Unit)?): BleScanManager {
        // 设置扫描操作
        Logger2.log("setScanAction")
        this.scanAction = action
        return this
    }

    fun setScanResultListener(listener: ((List<ScanSuccessResult>) -> Unit)?): BleScanManager {
        // 设置扫描结果监听
        this.scanResultListener = listener
        return this
    }

    fun setDeviceFoundListener(listener: ((ScanSuccessResult) -> Unit)?): BleScanManager {
        // 设置目标设备找到监听
        this.deviceFoundListener = listener
        return this
    }

    fun startScan(isStart: Boolean) {
        // 开始/停止蓝牙扫描
        Logger2.log("statScan $isStart- scanTime:$scanTotalTime,delayCheck:$delayCheckTime")
        isScanning = isStart
        removeCheckMessage()
        // Posted even when stopping: with isStart false, the check either reports leftover results
        // or, finding none and isScanning false, ends without queueing another.
        mainHandler?.sendEmptyMessageDelayed(1, delayCheckTime)
        // 蓝牙扫描操作
        scanAction?.invoke(isStart, scanTotalTime)
    }


    /**
     * 清除校验信息
     */
    fun removeCheckMessage() {
        mainHandler?.removeMessages(1)
    }

}
