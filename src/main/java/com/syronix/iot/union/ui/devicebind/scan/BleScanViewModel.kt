/*
 * Holds the state of a BLE scan screen as LiveData: the scanning flag, the found-device list,
 * one-shot scan failures and connection results. The init block registers a listener with the
 * BleRepository and collects its result and failure flows in viewModelScope, and onCleared undoes
 * both the registration and the cached results. The mode gates the flow: in Scan4Result,
 * repository results and scan-state changes reach the LiveData, while in Just4Result they are
 * ignored and the list comes only from setMode.
 */
package com.syronix.iot.union.ui.devicebind.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ble.gaia.BleEvent
import app.ble.gaia.BleManager
import app.ble.gaia.DeviceMessage
import app.common.log.Logger2
import com.syronix.iot.mid.gaiable.ScanFailedResult
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.repo.AddDeviceRepository
import com.syronix.iot.union.ui.devicebind.BleListener
import com.syronix.iot.union.ui.devicebind.BleRepository
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BleScanViewModel(
    private val bleRepository: BleRepository,
    val addDeviceRepo: AddDeviceRepository
) : ViewModel() {

    enum class Mode {
        Scan4Result,
        Just4Result
    }

    // Runs before the properties below are initialized
    init {
        bleRepository.registerListener(this, object : BleListener {
            override fun onBleEvent(event: BleEvent) {
                if (event is BleEvent.DeviceConnection) {
                    // Only connection events post anything, namely their connected flag; every
                    // other BleEvent type is dropped.
                    bleEventResult.postValue(event.isConnected())
                }
            }

            override fun onScanState(scanning: Boolean) {
                if (mode == Mode.Scan4Result) {
                    scanningState.postValue(scanning)
                }
            }


            override fun onBleMessage(msg: DeviceMessage) {
            }

        })
        viewModelScope.launch {
            // conflate plus the 400 ms delay throttles updates: while one list is posted and the
            // delay runs, newer emissions replace each other, so at most about one list per 400 ms
            // reaches the UI and it is the latest.
            bleRepository.getScanResultsFlow().conflate().collect {
                if (mode == Mode.Scan4Result) {
                    postScanResults(it)
                    delay(400)
                }
            }
        }

        viewModelScope.launch {
            bleRepository.getScanFailedFlow().collect {
                // Failures flagged showUser reach the UI; the rest are swallowed here.
                if (it.showUser) {
                    scanFailure.postValue(it)
                }
            }
        }
    }

    private var mode: Mode = Mode.Scan4Result

    //设备连接结果
    private val bleEventResult: MutableLiveData<Boolean> = MutableLiveData()

    //搜索状态
    private val scanningState: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        // The initial scanning flag comes from repository readiness, before any scan has been
        // requested.
        value = bleRepository.isServiceReady()
    }

    //搜索到的设备列表
    private val deviceList: MutableLiveData<List<BleScanItem>> = MutableLiveData()

    //搜索失败
    private val scanFailure: OnceMutableLiveData<ScanFailedResult> = OnceMutableLiveData()

    /**
     * Scan4Result starts a scan after 400 ms, but only when BleManager.isBluetoothEnabled(). Just4Result
     * shows the given list, and a null list leaves the current list unchanged.
     */
    fun setMode(mode: Mode, initialDeviceList: List<BleScanItem>?) {
        Logger2.log("setMode:$mode,initialDeviceList:${initialDeviceList?.size},isBluetoothEnabled:${BleManager.isBluetoothEnabled()}")
        this.mode = mode
        if (mode == Mode.Scan4Result) {
            if (BleManager.isBluetoothEnabled()) {
                startScan(true, false, 400)
            }
        } else {
            if (initialDeviceList != null) {
                showInitialDevices(initialDeviceList)
            }
        }
    }

    /**
     * Reports repository service readiness, the same source as the initial scanning flag, not the
     * BleManager.isBluetoothEnabled check that setMode uses.
     */
    fun isBluetoothEnabled(): Boolean {
        return bleRepository.isServiceReady()
    }

    private fun postScanResults(scans: List<ScanSuccessResult>) {
        Logger2.log("test_scan---> postScanResults:${scans.size}")
        // Each scan result is paired with the AddDeviceModel that modelMap holds under its key
        // info; a missing key gives a null model.
        val items = scans.map {
            BleScanItem(
                it,
                addDeviceRepo.modelMap[it.getKeyInfo()] as AddDeviceModel?
            )
        }
        deviceList.postValue(items)
    }

    fun getScanFailure(): LiveData<ScanFailedResult> {
        return scanFailure
    }

    fun getDeviceList(): LiveData<List<BleScanItem>> {
        return deviceList
    }

    fun getScanningState(): LiveData<Boolean> {
        return scanningState
    }

    private fun showInitialDevices(devices: List<BleScanItem>) {
        scanningState.postValue(false)
        deviceList.postValue(devices)
    }

    fun isScanComplete(): Boolean {
        // Null counts as not complete: only an explicit false scanning flag while in Scan4Result
        // mode returns true.
        return mode == Mode.Scan4Result && false == scanningState.value
    }

    fun startScan(start: Boolean, clearCache: Boolean = false, delayTime: Long = 0) {
        Logger2.log("startScan:$start,clearCache:$clearCache,delayTime:$delayTime")
        // The flag is posted at once, ahead of the delayed repository call, so the UI reflects the
        // request before the scan itself starts or stops.
        scanningState.postValue(start)
        // Clearing empties both the repository cache and the shown list, so stale devices don't
        // linger.
        if (clearCache) {
            bleRepository.clearScanResults()
            deviceList.postValue(listOf())
        }
        viewModelScope.launch {
            if (delayTime != 0L) {
                delay(delayTime)
            }
            bleRepository.startScan(start, 15000L)
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger2.log("onCleared called")
        // Unregistering with this matches the key used in init, so the listener stops posting to
        // this cleared ViewModel.
        bleRepository.clearScanResults()
        bleRepository.unRegisterListener(this)
    }
}
