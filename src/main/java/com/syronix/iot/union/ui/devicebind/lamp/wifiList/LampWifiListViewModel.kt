/*
 * Collects the Wi-Fi networks that a Bluetooth-connected lamp reports after a scan request and
 * exposes them as LiveData, along with a scan-progress flag, a readiness flag and the Bluetooth
 * on/off state. checkInit stores the device serial and subscribes to repository messages and to
 * Bluetooth state changes. beginConnect then clears old results and asks the device to scan; if
 * the device is not connected, it raises the readiness flag instead. Each WifiScanInfo message
 * must pass a session check before it is added to the list and posted again. onCleared removes
 * both listeners using the same owner key.
 */
package com.syronix.iot.union.ui.devicebind.lamp.wifiList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ble.gaia.BleEvent
import app.ble.gaia.BleManager
import app.ble.gaia.DeviceMessage
import app.ble.gaia.DeviceMessage.WifiScanInfo
import app.common.log.Logger2
import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.ui.devicebind.BleListener
import com.syronix.iot.union.ui.devicebind.BleRepository

class LampWifiListViewModel(private var bleRepo: BleRepository) : ViewModel() {
    private val wifiItems: MutableList<WifiScanInfo> = mutableListOf()
    private val wifiListLiveData = MutableLiveData<List<WifiScanInfo>>()
    private val readyLiveData = MutableLiveData(false)
    private val mBlueToothState by lazy {
        MutableLiveData(BleManager.isBluetoothEnabled())
    }
    /**
     * Set to true when a scan request starts and to false once the list size reaches the index
     * carried by a result, so observers can follow scan progress.
     */
    private var onceLiveData = OnceMutableLiveData<Boolean>()


    private var deviceSn: String = ""
    /**
     * -1 means no session; the first accepted result sets it to that message's listSize.
     */
    private var sessionId = -1

    val ready: Boolean
        get() {
            return true
        }

    fun getReadyLiveData(): LiveData<Boolean> = readyLiveData

    val bleStateLiveData: LiveData<Boolean>
        get() = mBlueToothState

    /**
     * Must run before beginConnect so that scan results and disconnects reach this ViewModel.
     * Passing this as the owner key lets onCleared remove the same registrations.
     */
    fun checkInit(sn: String) {
        deviceSn = sn
        bleRepo.registerListener(
            this, object : BleListener {
                override fun onBleMessage(msg: DeviceMessage) {
                    if (msg is WifiScanInfo) {
                        onWifiScanResult(msg)
                    }
                }

                override fun onBleEvent(event: BleEvent) {
                    // Only a disconnect raises the ready flag; connects and other events are
                    // ignored.
                    if (event is BleEvent.DeviceConnection) {
                        if (event.isDisconnected()) {
                            //连接断开
                            readyLiveData.postValue(true)
                        }
                    }
                }

                override fun onScanState(scanning: Boolean) {

                }
            })
        BleManager.addStateListener(this) {
            when (it) {
                BlueToothState.CLOSE -> {
                    mBlueToothState.postValue(false)
                }

                BlueToothState.OPEN -> {
                    mBlueToothState.postValue(true)
                }

                else -> {}
            }
        }
    }

    fun checkSession(m: WifiScanInfo, block: () -> Unit) {
        // Example: with no session, a result with listSize 7 sets the session to 7. A later result
        // with listSize 4 is logged and dropped, while one with 7 runs block.
        if (sessionId == -1) {
            setSessionId(m.listSize)
        }
        if (sessionId == m.listSize)
            block.invoke()
        else {
            Logger2.log("sessionId disMatched,wifiListSessionID:$sessionId,wifiScanResult,sessionId:${m.listSize}")
        }
    }

    fun startScan() {
        bleRepo.startScan(true)
    }

    private fun onWifiScanResult(m: WifiScanInfo) {
        Logger2.log("onWifiScanResult - wifiScanResult.ssid:${m.ssid}")
        checkSession(m) {
            // Entries that are equal to one already held are dropped and nothing is posted.
            if (!wifiItems.contains(m)) {
                wifiItems.add(m)
                // With index 5, false is posted when the fifth distinct entry is added.
                if (wifiItems.size == m.index) {
                    onceLiveData.postValue(false)
                }
                wifiListLiveData.postValue(wifiItems)
            }
        }
    }

    fun reset() {
        // Clearing the session lets the first result of the next scan define a new one, and
        // posting the empty list clears what observers show.
        setSessionId(-1)
        wifiItems.clear()
        wifiListLiveData.postValue(wifiItems)
    }

    fun setSessionId(id: Int) {
        this.sessionId = id; Logger2.log("wifiListSessionID = :$id")
    }

    override fun onCleared() {
        super.onCleared()
        BleManager.removeObserver(this)
        bleRepo.unRegisterListener(this)
    }

    fun beginConnect() {
        // Runs first so the new scan's results are checked against a fresh session and start from
        // an empty list.
        reset()
        onceLiveData.postValue(true)
        if (bleRepo.isConnectedTo(deviceSn)) {
            bleRepo.sendStartWifiScan()
        } else {
            // ble未连接
            readyLiveData.postValue(true)
        }

    }

    fun getOnceLiveData(): LiveData<Boolean> {
        return onceLiveData
    }

    val wifiList: LiveData<List<WifiScanInfo>>
        get() = wifiListLiveData
}
