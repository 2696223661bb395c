/*
 * Wires one shared set of Bluetooth helpers into a process-wide singleton: a BleManager holding
 * observers, handlers, device-name filters and the context, a BleScanner for adapter and scan
 * work, and a GaiaGattClient for the link itself. init must run first, because it builds the
 * main-looper handler, registers the bond receiver with the manager's context, and creates the
 * UpgradeManager that the GATT client is given. Connect and disconnect requests are posted onto
 * that handler. The UpgradeManager's and connector's own handlers are added to the manager through
 * setHandler.
 */
package app.bytes

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import gaia.ble.gatt.GaiaGattClient
import app.bytes.gatt.GattClient
import app.bytes.model.UnionGaiaManager
import app.bytes.model.UpgradeManager
import com.syronix.iot.mid.gaiable.AdvertiseScanResult
import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.mid.gaiable.receivers.BondStateReceiver
import app.log.init.Logger
import java.lang.reflect.Method

object BluetoothFacade : BondStateReceiver.OnBondStateChangeListener {

    /**
     * Main-looper handler that stays null until init runs; until then connectToDevice and
     * disconnectFromDevice do nothing, because they post through a null-checked call.
     */
    private var handler: Handler? = null
    @SuppressLint("StaticFieldLeak")
    var bluetoothManager = BleManager()
    /**
     * The single GATT client behind connect, disconnect, bond and device queries; init hands it to
     * the UpgradeManager, and getConnector builds the connector on it.
     */
    private var bluetoothHelper: GattClient = GaiaGattClient()
    var adapterHelper = BleScanner()
    /**
     * Built on the first getConnector call and reused afterwards.
     */
    private var connector: UnionGaiaManager? = null
    var bondStateReceiver: BondStateReceiver? = null
    /**
     * Set only by init, so getGattManager throws if it is called before init.
     */
    private var gattManager:UpgradeManager? = null

    /**
     * Only logs the change; no state is kept here.
     */
    override fun onBondStateChange(device: BluetoothDevice?, state: Int) {
        Logger.log("onBondStateChange :$device,state:$state")
    }

    fun observeState(
        observer: Any,
        stateCallBack: (state: BlueToothState) -> Unit
    ) {
        // Callbacks are stored under the observer object, which is the same key the matching
        // remove call takes.
        bluetoothManager.addStateObserver(observer, stateCallBack)
    }

    fun removeStateObserver(observer: Any) {
        bluetoothManager.removeStateObserver(observer)
    }

    fun observeScanResult(observer: Any,
                          scanCallback: (result: AdvertiseScanResult) -> Unit) {
        bluetoothManager.addScanObserver(observer, scanCallback)
    }

    fun removeScanObserver(observer: Any) {
        bluetoothManager.removeScanObserver(observer)
    }

    fun observeScanState(
        observer: Any,
        scanStateCallBack: (isStart: Boolean) -> Unit
    ) {
        bluetoothManager.addScanStateObserver(observer, scanStateCallBack)
    }

    fun setFilterNames(names: List<String>) {
        bluetoothManager.setDeviceNames(names)
    }

    fun checkFeature(feature: Int): Boolean {
        return bluetoothManager.shouldReconnect(feature)
    }

    fun  startScan(enableBluetooth: Boolean, scanDelay: Long) {
        adapterHelper.toggleScan(enableBluetooth, scanDelay = scanDelay)
    }

    fun isDiscovering(): Boolean {
        return adapterHelper.checkBluetoothState()
    }

    /**
     * One shared Runnable, so every delayed disconnect posts the same instance to the handler.
     */
    private object DisconnectTask : Runnable {
        override fun run() {
            bluetoothHelper.disconnect()
        }
    }

    fun connectToDevice(address: String) {
        // Runs the connection on the main thread handler.
        handler?.post {
            // Logs the running thread's name, which after init is the main looper's thread.
            val t = Thread.currentThread()
            Logger.log("connectToDevice was called:${t.name}")
            bluetoothHelper.connectToDevice(address)
        }
    }

    fun disconnectFromDevice(delay: Long) {
        Logger.log("disConnectFromDevice,delay:$delay")
        handler?.postDelayed(DisconnectTask, delay)
    }


    /**
     * Besides building the manager, this adds its handler to bluetoothManager through setHandler,
     * so every connector made here is tied into the shared manager.
     */
    fun createConnector(helper: GattClient): UnionGaiaManager {
        val result = UnionGaiaManager(bluetoothManager, helper)
        setHandler(result.getHandler())
        return result
    }

    fun findConnectedDevice(): BluetoothDevice? {
        var result: BluetoothDevice? = null
        // If the scanner reports no connected Bluetooth, bonded devices are not checked and null
        // is returned.
        if (!adapterHelper.isBluetoothConnected()){
            return null
        }
        for (item in adapterHelper.getBondedDevices()) {
            // isConnected is not public, so it is read through reflection
            val method: Method = BluetoothDevice::class.java.getDeclaredMethod("isConnected")
            method.isAccessible = true
            val flag = method.invoke(item) as Boolean
            if (flag) {
                Logger.log("getBondedDevices:${item.name},address:${item.address},type:${item.type},isConnected:$flag")
                // The loop does not stop here, so if several bonded devices report connected, the
                // last one in iteration order is returned.
                result = item
            }
        }
        return result
    }

    fun getBondState(): Int {
        return bluetoothHelper.getBondState()
    }
    fun getDevice():BluetoothDevice?{
        return bluetoothHelper.getDevice()
    }
    fun isDisconnected(): Boolean {
        return bluetoothHelper.isDisconnected()
    }
    fun isAdapterEnabled(): Boolean {
        return adapterHelper.isAdapterEnabled()
    }
    fun isBluetoothEnabled(): Boolean {
        return adapterHelper.isBluetoothEnabled()
    }
    fun isBonding(): Boolean {
        return bluetoothHelper.isBonding()
    }

    fun getConnector(): UnionGaiaManager {
        // Created lazily on the first call; later calls return the same instance.
        if (connector == null) {
            connector = createConnector(bluetoothHelper)
        }
        return connector!!
    }
    fun getGattManager():UpgradeManager {
        return gattManager!!
    }
    fun getDeviceNames(): List<String> {
        return bluetoothManager.getDeviceNames()
    }

    fun setHandler(handler: Handler?) {
        bluetoothManager.addHandler(handler)
    }

    fun init(context: Context) {
        // The manager is initialised first because the scanner and the GATT client take it next,
        // and registerBondReceiver reads its context.
        bluetoothManager.init(context)
        adapterHelper.init(bluetoothManager)
        handler = Handler(Looper.getMainLooper())
        bluetoothHelper.init(bluetoothManager)
        //Create bondStateReceiver
        bondStateReceiver = BondStateReceiver(this)
        registerBondReceiver()
        // Create upgrade manager
        val gaiaDownloader = UpgradeManager(bluetoothManager, bluetoothHelper)
        setHandler(gaiaDownloader.getHandler())
        gattManager = gaiaDownloader
        // The GATT client gets the same UpgradeManager that getGattManager later returns.
        bluetoothHelper.setUpgradeManager(gaiaDownloader)
        ScanClientRegistry.register()
    }
    /**
     * Register receiver for bond state changes and pairing requests
     */
    fun registerBondReceiver() {
        val intentFilter = IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED")
        intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST")
        // If the manager has no context, no receiver is registered and no error is raised.
        bluetoothManager.getContext()?.registerReceiver(bondStateReceiver, intentFilter)
    }
}
