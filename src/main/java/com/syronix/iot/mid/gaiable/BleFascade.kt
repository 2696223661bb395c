/*
 * Wires a BleManager, BluetoothHelper, BluetoothService and GaiaSession into one singleton and
 * forwards app calls to them. init must run before anything else: it initializes the manager,
 * creates the main-thread handler, registers the bond receiver against the manager's context,
 * builds the session and gives its handler to the manager. Connect and disconnect are posted to
 * the main thread. The GaiaManager is built on first request and then takes over the manager's
 * handler. Most other methods delegate straight through.
 */
package com.syronix.iot.mid.gaiable

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper

import com.syronix.iot.mid.gaiable.receivers.BondStateReceiver

import app.log.init.Logger
import iot.ble.gaia.sdk.core.BleInitializer
import iot.ble.gaia.sdk.core.BleManager
import iot.ble.gaia.sdk.core.BluetoothHelper
import iot.ble.gaia.sdk.core.gaia.GaiaManager
import iot.ble.gaia.sdk.core.gaia.GaiaSession
import iot.ble.gaia.sdk.core.service.BluetoothService
import iot.ble.gaia.sdk.core.service.DefaultBluetoothService

/**
 * BLE 连接相关功能的统一入口
 */
object BleFascade : BondStateReceiver.OnBondStateChangeListener{

    @SuppressLint("StaticFieldLeak")
    private var bleManager: BleManager = BleManager()
    private var bluetoothService: BluetoothService = DefaultBluetoothService()
    /**
     * Stays null until init runs, so connect and disconnect calls made earlier are dropped without
     * error because of the safe call.
     */
    private  var mainHandler: Handler? = null  //添加Handler

    private var bondStateReceiver: BondStateReceiver? = null
    private  var gaiaManager: GaiaManager? = null
    /**
     * Assigned only in init; getGaiaSession throws a NullPointerException through !! if init was
     * never called.
     */
    private  var gaiaSession: GaiaSession? = null
    private var bluetoothHelper: BluetoothHelper = BluetoothHelper()
        /**
         * Order matters here: bleManager.init comes before registerBondReceiver because
         * registration reads bleManager.getContext(), and the receiver is created just before it
         * so a non-null receiver is registered.
         */
        fun init(context: Context) {
           bleManager.init(context)
            bluetoothHelper.init(bleManager)
           // 初始化 Handler 并关联到主线程
            mainHandler  = Handler(Looper.getMainLooper())
            bluetoothService.init(bleManager)
            bondStateReceiver = BondStateReceiver(this)
            registerBondReceiver()
            gaiaSession = GaiaSession(bleManager, bluetoothService)
            // The session's handler becomes the manager's handler; a later getGaiaManager call
            // replaces it with the GaiaManager's own.
            setHandler(gaiaSession!!.getHandler())
            bluetoothService.setGaiaSession(gaiaSession!!)
            BleInitializer.instance.init()
        }
    // 配对状态变化回调
    override fun onBondStateChanged(device: BluetoothDevice?, state: Int) {
        Logger.log("onBondStateChange :" + device + ",state:" + state)
    }

    fun isSupported(): Boolean {
        return bluetoothHelper.isSupported()
    }

    fun isConnected(): Boolean {
        return bluetoothHelper.isConnected()
    }


    fun connectToDevice(deviceAddress: String){
        // 切换到主线程执行连接
        mainHandler?.post(ConnectTask(deviceAddress))
    }

    /**
     * The delay is in milliseconds and is passed to postDelayed.
     */
    fun disconnectFromDevice(delay: Long){
        Logger.log("disConnectFromDevice,delay:"+delay)
        // DisconnectTask is a single shared Runnable, so every call posts the same instance.
        mainHandler?.postDelayed(DisconnectTask,delay)
    }

    // 断开连接任务
    object DisconnectTask : Runnable {
        override fun run() {
            bluetoothService.disconnect()
        }
    }


 // Class to run the connection task
    class ConnectTask( deviceAddress:String)  : Runnable {
        /**
         * Address is fixed when the task is created, not when it runs.
         */
        private val address = deviceAddress
        override fun run() {
            Logger.log("connectToDevice was called:" + Thread.currentThread().name)
            bluetoothService.connect(address)
        }
    }
    // 获取连接状态
    fun getState(): Int {
        return bluetoothService.getState()
    }


    fun getDevice(): BluetoothDevice {

        return bluetoothService.getDevice()

    }

    fun getGaiaManager(): GaiaManager {
        // Built once on the first call and reused after that.
        if (gaiaManager == null) {
            gaiaManager = generateZ01GAIAManager(bluetoothService)
        }
        return gaiaManager!!
    }
    fun generateZ01GAIAManager(bluetoothService: BluetoothService): GaiaManager {
        // Every outgoing GAIA packet is written through bluetoothService.sendData.
        val manager = GaiaManager(bleManager)  { bytes -> bluetoothService.sendData(bytes)}
        // Overrides the handler installed from the session in init.
        setHandler(manager.getHandler())
        return manager
    }

    fun getGaiaSession(): GaiaSession {
        return gaiaSession!!
    }

    /**
     * Returns null when Bluetooth is off or no bonded device reports a connection. If several are
     * connected, the last one in iteration order is returned.
     */
    fun getConnectedDevice(): BluetoothDevice? {
        // 获取已连接的蓝牙设备
        return if (bluetoothHelper.isEnabled()) {
            val bondedDevices = bluetoothHelper.getBondedDevices()
            // 遍历已配对的设备列表
            var connectedDevice: BluetoothDevice? = null
            bondedDevices.forEach { device ->
                val method = BluetoothDevice::class.java.getDeclaredMethod("isConnected")
                method.isAccessible = true
                val isConnected = method.invoke(device) as Boolean
                if (isConnected) {
                    Logger.log("getBondedDevices:" + device.name + ",address:" + device.address + ",type:" + device.type + ",isConnected:" + isConnected)
                    connectedDevice = device
                }

            }

            return connectedDevice
        } else {
            return null
        }
    }

    //配对状态与设备
// 注册BroadcastReceiver
    fun registerBondReceiver() {
        // One receiver handles both bond state changes and pairing requests.
        val filter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED).apply {
            addAction(BluetoothDevice.ACTION_PAIRING_REQUEST) // 注册配对请求Intent
        }
        // If the manager has no context, nothing is registered and no error is raised.
        bleManager.getContext()?.registerReceiver(bondStateReceiver, filter)
    }

    //监听连接回调状态
    fun registerStateCallback(tag: Any,stateCallBack: (BlueToothState) -> Unit) {

        bleManager.registerStateCallback(tag,stateCallBack)
    }
    fun setHandler(eventListener: Handler) {
        bleManager.setHandler(eventListener)
    }

    fun getDeviceNames(): List<String> {

        return bleManager.getDeviceNames()
    }

    fun isConnecting(): Boolean {
        return bluetoothService.isConnecting()
    }
    fun isBonded(): Boolean {
        return bluetoothService.isBonded()
    }
    fun setFilterNames(adverts: List<String>) {
        bleManager.setFilterNames(adverts)
    }

    fun hasCapability(i: Int): Boolean {
        return bleManager.hasCapability(i)
    }
    // 开始扫描
    fun startScan(rssi: Boolean, timeLimit: Long){
        // timeLimit goes to the helper as its timeout argument.
        bluetoothHelper.startScan(rssi, timeout = timeLimit)
    }

    fun isScanning(): Boolean {
        return bluetoothHelper.isScanning()
    }

    /**
     * Callbacks are keyed by tag; the same tag is later passed to unregisterObserver or
     * removeObserver.
     */
    fun registerScanCallback(tag: Any,callback: (AdvertiseScanResult) -> Unit) {
        bleManager.registerScanCallback(tag,callback)
    }
    fun registerScanStateCallback(tag: Any,scanStateCallBack: (Boolean) -> Unit) {
        bleManager.registerScanStateCallback(tag,scanStateCallBack)
    }

    fun unregisterObserver(tag: Any) {
        bleManager.unregisterObserver(tag)
    }

    fun removeObserver(tag: Any) {
        bleManager.removeObserver(tag)
    }

}
