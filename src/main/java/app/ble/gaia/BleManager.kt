/*
 * Provides one process-wide entry point for the Bluetooth LE and GAIA layer: init wires a
 * BleScanContext, a BleScanner, the BluetoothService, a bond-state receiver and an
 * UpgradeManagerProxy together, and the other methods mostly forward to them. The scan context
 * receives the app context, the observers and every handler given to addHandler, and the service
 * and managers are built on it. init must run first: before it the handler is null, so connect and
 * disconnect requests are dropped silently, and getUpgradeManager throws.
 */
package app.ble.gaia

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.qualcomm.qti.libraries.ble.BleLog
import com.syronix.iot.mid.gaiable.AdvertiseScanResult
import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.mid.gaiable.gaia.UnionGaiaManager
import com.syronix.iot.mid.gaiable.gaia.UpgradeManagerProxy
import com.syronix.iot.mid.gaiable.receivers.BondStateReceiver
import com.syronix.iot.mid.gaiable.service.BluetoothService
import com.syronix.iot.union.privacy.RegisterReceiverAdapter
import app.ble.gaia.service.DefaultBluetoothService

internal object BleManager: BondStateReceiver.BondStateListener {

    private var handler: Handler? = null

    @SuppressLint("StaticFieldLeak")
    private val bleCore = BleScanContext()

    private val gaiaCore = BleScanner()

    private var bondStateReceiver: BondStateReceiver? = null

    var bluetoothService: BluetoothService = DefaultBluetoothService()

    private var gaiaManager: UnionGaiaManager? = null

    private var upgradeManagerProxy: UpgradeManagerProxy? = null

    // 初始化数据
    fun init(context: Context) {
        // bleCore must be initialised first, because the scanner, the service, the upgrade proxy
        // and the receiver registration below are all given it or read its context.
        bleCore.init(context)

        gaiaCore.init(bleCore)

        handler = Handler(Looper.getMainLooper())

        bluetoothService.init(bleCore)

        bondStateReceiver = BondStateReceiver(this)

        registerBondReceiver()

        upgradeManagerProxy = UpgradeManagerProxy(bleCore, bluetoothService)

        addHandler(upgradeManagerProxy!!.handler)

        bluetoothService.setUpgradeManager(upgradeManagerProxy!!)

        ScanManager.init()
    }

    fun setNameFilter(namePrefix: List<String>) {
        bleCore.setDeviceNames(namePrefix)
    }

    fun isFeatureSupported(version: Int): Boolean {
        return bleCore.shouldReconnect(version)
    }

    private fun connectInternal(deviceAdd: String) {
        BleLog.a("connectToDevice was called:" + Thread.currentThread().name)
        bluetoothService.connectToDevice(deviceAdd)
    }

    private fun disconnectInternal() {
        bluetoothService.disconnectDevice()
    }

    fun connect(deviceAdd: String) {
        // Posting to the main looper means the service is called on the main thread whatever
        // thread calls connect; before init the safe call drops the request without error.
        handler?.post {
            connectInternal(deviceAdd)
        }
    }

    fun disconnectDelayed(delay: Long) {
        BleLog.a("disConnectFromDevice,delay:$delay")
        // Each call queues its own disconnect after delay milliseconds; nothing here cancels an
        // earlier queued one.
        handler?.postDelayed({
            disconnectInternal()
        }, delay)
    }

    private fun registerBondReceiver() {
        val filters = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        filters.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST)
        // If bleCore has no context yet, the receiver for bond-state changes and pairing requests
        // is left unregistered without any error.
        bleCore.context?.apply {
            RegisterReceiverAdapter.registerReceiver3(this, bondStateReceiver, filters)
        }
    }


    fun checkBluetoothEnabled(): Boolean = gaiaCore.checkBluetoothEnabled()

    fun isBluetoothEnabled(): Boolean = gaiaCore.isBluetoothEnabled()

    fun isDeviceConnected(): Boolean = gaiaCore.isScanning

    fun getBondedDevices() = bleCore.deviceNames

    fun getDevice(): BluetoothDevice? = bluetoothService.device

    fun getConnectionState() = bluetoothService.connectionState

    fun getConnectedDevice(): BluetoothDevice? {
            // Returns null unless the scanner reports a connection; otherwise it checks all bonded
            // devices and keeps the last one that reports connected, so with two connected devices
            // the later one in the list wins.
            var device: BluetoothDevice? = null
            if (gaiaCore.isConnected()) {
                for (bondedDevice in gaiaCore.getBondedDevices().filterNotNull()) {
                    // isConnected is a hidden API, so it is called reflectively
                    val method = BluetoothDevice::class.java.getDeclaredMethod("isConnected")
                    // setAccessible lets the hidden method be invoked; getDeclaredMethod throws
                    // NoSuchMethodException where the method does not exist.
                    method.isAccessible = true
                    val isConnected = method.invoke(bondedDevice) as Boolean
                    if (isConnected) {
                        BleLog.a("getBondedDevices:${bondedDevice.name},address:${bondedDevice.address},type:${bondedDevice.type},isConnected:$isConnected")
                        device = bondedDevice
                    }
                }
            }
            return device
        }

    fun isGaiaReady(): Boolean = bluetoothService.isGaiaReady

    fun isGattReady(): Boolean = bluetoothService.isGattReady


    fun getGaiaManager(): UnionGaiaManager {
            // Built on the first call only and reused afterwards; its handler is registered with
            // bleCore when it is created.
            if (gaiaManager == null) {
                gaiaManager = createGaiaManager(bluetoothService)
            }
            return gaiaManager!!
        }

    fun getUpgradeManager(): UpgradeManagerProxy = upgradeManagerProxy!!

    private fun createGaiaManager(service: BluetoothService): UnionGaiaManager {
        val gaiaManager = UnionGaiaManager(bleCore, service)
        addHandler(gaiaManager.handler)
        return gaiaManager
    }

    fun addStateListener(
        observer: Any,
        stateCallBack: ((BlueToothState) -> Unit)
    ) {
        bleCore.addStateObserver(observer, stateCallBack)
    }

    fun addScanListener(
        observer: Any,
        scanCallback: ((AdvertiseScanResult) -> Unit)
    ) {
        bleCore.addScanObserver(observer, scanCallback)
    }

    fun addScanStateListener(
        observer: Any,
        scanStateCallBack: ((Boolean) -> Unit)
    ) {
        bleCore.addScanStateObserver(observer, scanStateCallBack)
    }

    fun addHandler(handler: Handler?) {
        handler?.let { bleCore.addHandler(it) }
    }

    fun removeScanFilterListener(observer: Any) {
        bleCore.removeScanObserver(observer)
    }


    fun removeObserver(observer: Any) {
        bleCore.removeStateObserver(observer)
    }


    fun requestGaiaReady(enable: Boolean, delay: Long) {
        // enable is passed on as the scanner's scan switch and delay as its scan timeout.
        gaiaCore.setScanEnabled(enable = enable, scanTimeout = delay)
    }

    override fun onBondStateChange(device: BluetoothDevice?, state: Int) {
        // Bond changes delivered by the receiver registered in init are only logged here.
        BleLog.a("onBondStateChange :$device,state:$state")
    }

}
