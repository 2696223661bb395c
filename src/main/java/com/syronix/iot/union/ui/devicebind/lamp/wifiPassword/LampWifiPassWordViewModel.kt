/*
 * Exposes the Bluetooth link and adapter state for the lamp Wi-Fi password screen as two LiveData
 * streams, and reads device details from BleRepository. initDevice must run first: it stores the
 * serial number and registers a repository listener and a BleManager state listener, both keyed on
 * this view model. onCleared removes both listeners. After its first value, the disconnect stream
 * only ever receives true.
 */
package com.syronix.iot.union.ui.devicebind.lamp.wifiPassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ble.gaia.BleEvent
import app.ble.gaia.BleManager
import app.ble.gaia.DeviceMessage
import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.union.ui.devicebind.BleListener
import com.syronix.iot.union.ui.devicebind.BleRepository

class LampWifiPassWordViewModel(bleRepo: BleRepository) : ViewModel() {
    val bleRepository: BleRepository = bleRepo

    /**
     * On first access it is seeded with the inverse of isConnected(); postValue delivers that
     * value later, on the main thread.
     */
    private val disConnectedLive by lazy { MutableLiveData<Boolean>().apply { postValue(!bleRepository.isConnected()) } }
    /**
     * Seeded synchronously from BleManager.isBluetoothEnabled() on first access.
     */
    private val bleStateLive by lazy { MutableLiveData(BleManager.isBluetoothEnabled()) }

    /**
     * Returns the repository's device name; nothing is read from a Wi-Fi scan here.
     */
    fun getWifiSsid(): String {
        return bleRepository.getDeviceName()
    }

    fun getWifiBssid(): String {
        return bleRepository.getDeviceVersion()
    }
    fun getDeviceSn(): String {
        return bleRepository.getDeviceSig()
    }

    fun getBleDisConnectedLiveData() = disConnectedLive
    fun getBleStateLiveData() = bleStateLive

    fun observeDisConnected(): LiveData<Boolean> {
        return getBleDisConnectedLiveData()
    }

    fun observeBleState(): LiveData<Boolean> {
        return getBleStateLiveData()
    }

    var sn: String = ""
    /**
     * Posts true when the repository is not connected to the stored sn. It posts nothing when the
     * device is connected, so an earlier true is left in place.
     */
    fun checkBleState() {
        // 检测连接
        if (!bleRepository.isConnectedTo(sn)) {
            getBleDisConnectedLiveData().postValue(true)
            return
        }
    }

    fun initDevice(sn: String) {
        this.sn = sn
        // Only disconnection events are acted on; the message and scan callbacks do nothing.
        bleRepository.registerListener(this, object : BleListener {
            override fun onBleEvent(event: BleEvent) {
                if (event is BleEvent.DeviceConnection) {
                    if (event.isDisconnected()) {
                        getBleDisConnectedLiveData().postValue(true)
                    }
                }
            }

            override fun onBleMessage(msg: DeviceMessage) {

            }

            override fun onScanState(scanning: Boolean) {

            }
        })

        // Maps CLOSE to false and OPEN to true; any other adapter state leaves the current value
        // unchanged.
        BleManager.addStateListener(this) { state ->
            when (state) {
                BlueToothState.CLOSE -> getBleStateLiveData().postValue(false)
                BlueToothState.OPEN -> getBleStateLiveData().postValue(true)
                else -> {

                }
            }
        }
    }

    /**
     * Both removals use this view model as the key, matching the registrations made in initDevice.
     */
    override fun onCleared() {
        super.onCleared()
        bleRepository.unRegisterListener(this)
        BleManager.removeObserver(this)
    }
}
