/*
 * Watches scan results from the repository on a background coroutine and connects to a device that
 * the subclass accepts through isTargetDevice. init() launches the collector and then starts the
 * scan. On a match, handleScanResults stops scanning, stores the result in pendingResult and calls
 * connectDevice. The connecting flag blocks further connections until release() cancels the
 * collector and clears the flag.
 */
package com.syronix.iot.union.ui.devicebind.autoScan.connector

import app.common.log.Logger2
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.ui.devicebind.BleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/***
 *    description:扫描到指定信息并连接蓝牙适配器
 */
abstract class AbstractScanConnector(
    val bleRepository: BleRepository
) {
    fun init() {
        Logger2.log("init")
        job = GlobalScope.launch(Dispatchers.Default) {
            Logger2.log("initListener was init()")
            bleRepository.getScanResultsFlow().collect {
                handleScanResults(it)
            }
            Logger2.log("initListener was init1()")
        }
        bleRepository.startScan(true, 45000L)
    }

    private fun handleScanResults(results: List<ScanSuccessResult>) {
        results.forEach {
            Logger2.log("onScanResult:$it")

            if (isTargetDevice(it)){
                // The !! throws if a matched result carries no device.
                val macAddress = it.device!!.address
                Logger2.log("connect2Device:$macAddress")
                // Once the flag is set, later matches in this batch and in later batches are only
                // logged, until release() resets it.
                if (!connecting) {
                    connecting = true
                    pendingResult = it
                    bleRepository.startScan(false)
                    connectDevice()
                }
            }
        }
    }

    abstract fun isTargetDevice(scanSuccessResult: ScanSuccessResult):Boolean

    var connecting = false
    var job: Job? = null

    var pendingResult: ScanSuccessResult? = null
    fun connectDevice() {
        // 连接
        bleRepository.connectToScanResult(pendingResult)
    }

    fun release() {
        Logger2.log("release")
        job?.cancel()
        bleRepository.unRegisterListener(this)
        connecting = false
    }
}
