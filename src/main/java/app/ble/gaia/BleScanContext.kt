/*
 * Spreads Bluetooth on/off state, advertising scan results and scanning on/off changes to
 * observers, and broadcasts Message codes to a set of registered Handlers. Each kind of observer
 * is kept in its own map of callbacks, keyed by an arbitrary observer object. The notify methods
 * call those callbacks directly on the caller's thread. init must run before getLooper, because it
 * creates the "Ble" HandlerThread that backs handler. The object also holds the retry counter and
 * the device-name filter that BleScanner reads during scanning.
 */
package app.ble.gaia

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.qualcomm.qti.libraries.ble.BleLog
import com.syronix.iot.mid.gaiable.AdvertiseScanResult
import com.syronix.iot.mid.gaiable.BlueToothState

//  观察者模式：
//  向注册的观察者分发蓝牙状态、扫描结果和扫描状态，
//  并向注册的 Handler 广播消息
class BleScanContext {
    // 观察状态map
    private val stateObservers: MutableMap<Any, (BlueToothState) -> Unit> = mutableMapOf<Any, (BlueToothState) -> Unit>()
    // 观察广播 map
    private val scanObservers: MutableMap<Any, (AdvertiseScanResult) -> Unit> = mutableMapOf<Any, (AdvertiseScanResult) -> Unit>()
    /**
     * Handlers that receive broadcast messages; addHandler keeps this list free of duplicates.
     */
    private val handlers = mutableListOf<Handler>()
    // 观察扫描状态 map
    private val scanStateObservers: MutableMap<Any, (Boolean) -> Unit> = mutableMapOf<Any, (Boolean) -> Unit>()

    /**
     * Stays null until init runs; BleScanner posts its scan timeout on this handler.
     */
    var handler: Handler? = null
        private set
    var context: Context? = null
        private set

    //连接重试次数
    var curRetryCount = 0
        private set
    //最大重试次数
    private val MAX_RETRY_COUNT = 3

    /**
     * Substrings that a scanned device name must contain; BleScanner treats an empty list as no
     * filtering.
     */
    val deviceNames: MutableList<String> = mutableListOf<String>()

    /**
     * Each call starts a new HandlerThread and replaces handler and context.
     */
    fun init(context: Context) {
        this.context = context
        // 在独立线程 "Ble" 上创建 handler
        val handlerThread: HandlerThread = HandlerThread("Ble")
        handlerThread.start()
        handler = Handler(handlerThread.looper)
    }

    // 添加观察
    fun addStateObserver(observer: Any, stateCallBack: (BlueToothState) -> Unit) {
        // Registering the same observer key again replaces its previous callback.
        stateObservers.set(observer, stateCallBack)
    }

    fun addScanObserver(observer: Any, scanCallback: (AdvertiseScanResult) -> Unit) {
        scanObservers.set(observer, scanCallback)
    }

    fun addScanStateObserver(observer: Any, scanStateCallBack: (Boolean) -> Unit) {
        scanStateObservers.set(observer, scanStateCallBack)
    }

    fun removeStateObserver(observer: Any) {
        if (stateObservers.containsKey(observer)) {
            stateObservers.remove(observer)
        }
    }

    fun removeScanObserver(observer: Any) {
        if (scanObservers.containsKey(observer)) {
            scanObservers.remove(observer)
        }
    }


    // 通知观察者
    fun notifyBluetoothState(state: BlueToothState) {
        // Callbacks run synchronously on the calling thread, one after another in map iteration
        // order.
        for (item in stateObservers) {
            item.value.invoke(state)
        }
    }
    fun notifyScanState(state: Boolean) {
        for (item in scanStateObservers) {
            item.value.invoke(state)
        }
    }

    fun notifyScanResult(scanResult: AdvertiseScanResult) {
        for (item in scanObservers) {
            item.value.invoke(scanResult)
        }
    }
    // 获取 handler 所在线程的 Looper
    fun getLooper() : Looper
    {
        // Throws a NullPointerException if init has not been called yet.
        return handler!!.looper
    }

    // 添加处理句柄
    fun addHandler(handler: Handler) {
        if (!handlers.contains(handler))
            handlers.add(handler)
    }
    // 广播消息
    fun broadcastWhat(what: Int) : Boolean
    {
        // Each Message is obtained from its own handler, so sendToTarget queues it on that
        // handler's looper. Returning false tells the caller that no handler received anything.
        if (handlers.isNotEmpty()) {
            for (i in 0 until handlers.size) {
                val msg: Message = handlers.get(i).obtainMessage(what)
                msg.sendToTarget()
            }
        }

        return handlers.isNotEmpty()
    }
    // 广播消息
    fun broadcastWhatArgBody (what: Int, arg1: Int, body: Any) : Boolean {
        if (handlers.isNotEmpty()) {
            for (i in 0 until handlers.size) {
                // arg2 is always 0.
                val msg: Message = handlers.get(i).obtainMessage(what, arg1, 0, body)
                msg.sendToTarget()
            }
        }

        return handlers.isNotEmpty()
    }
    // 广播消息
    fun broadcastBody (what: Int, body: Any) : Boolean {
        if (handlers.isNotEmpty()) {
            for (i in 0 until handlers.size) {
                val msg: Message = handlers.get(i).obtainMessage(what, body)
                msg.sendToTarget()
            }
        }

        return handlers.isNotEmpty()
    }

    // 设置连接重试次数
    fun setRetryCount(count: Int)
    {
        curRetryCount = count
        BleLog.a("set curRetryCount:$count")
    }
    // 设置扫描过滤的设备名称
    fun setDeviceNames(deviceNames: List<String>) {
        // Copies the names into the owned list, so later changes to the caller's list have no
        // effect on the filter.
        this.deviceNames.clear()
        this.deviceNames.addAll(deviceNames)
    }

    fun shouldReconnect(status: Int): Boolean {
        // status 为 133 且未超过最大重试次数时需要重连
        val shouldReconnect = status == 133 && curRetryCount < MAX_RETRY_COUNT
        BleLog.a(
            "shouldReconnect:" + shouldReconnect
                    + ",status:" + status
                    + ",curRetryCount:" + curRetryCount
        )
        return shouldReconnect
    }
}
