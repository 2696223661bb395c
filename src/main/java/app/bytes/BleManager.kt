/*
 * Acts as the shared hub for the BLE layer. It owns a background HandlerThread named "Ble" and
 * keeps per-observer callbacks for adapter state, scan results and scan on/off. It also fans
 * messages out to registered Handlers. Observers are keyed by any object, so registering the same
 * key again replaces its callback, and removal needs that same key. It holds the device-name
 * filter list and the reconnect retry counter that callers read and update. init must run before
 * getHandler, getLooper or getContext return usable values.
 */
package app.bytes

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.syronix.iot.mid.gaiable.AdvertiseScanResult
import com.syronix.iot.mid.gaiable.BlueToothState
import app.log.init.Logger

class BleManager {

    private var handler: Handler? = null

    private var context: Context? = null

    private var stateCallbacks = mutableMapOf<Any, (BlueToothState) -> Unit>()

    private var advertiseScanCallbacks = mutableMapOf<Any, (AdvertiseScanResult) -> Unit>()

    private val scanStateCallbacks = mutableMapOf<Any, (scan: Boolean) -> Unit>()

    private val deviceNames = mutableListOf<String>()

    private var retryCount = 0

    private val maxRetryCount = 3

    private val handlers = mutableListOf<Handler>()

    /**
     * The handler built here runs on the "Ble" thread and is the one BleScanner uses to post its
     * scan timeout.
     */
    fun init(context: Context) {
        this.context = context
        val handlerThread = HandlerThread("Ble")
        handlerThread.start()
        this.handler = Handler(handlerThread.looper)
    }

    /**
     * Callbacks run synchronously on the caller's thread, in the order observers were first added.
     */
    fun notifyStateChanged(state: BlueToothState) {
        stateCallbacks.forEach {
            it.value(state)
        }
    }

    fun notifyScanResult(scanResult: AdvertiseScanResult) {
        advertiseScanCallbacks.forEach {
            it.value(scanResult)
        }
    }

    fun addStateObserver(observer: Any, stateCallBack: (BlueToothState) -> Unit) {
        stateCallbacks[observer] = stateCallBack
    }

    /**
     * Sends a fresh Message to every registered handler. It returns false when none are
     * registered, so the caller can tell that nobody received it.
     */
    fun postMessage(what: Int): Boolean {
        if (handlers.isNotEmpty()) {
            for (h in handlers) {
                h.obtainMessage(what).sendToTarget()
            }
        }
        return !handlers.isEmpty()
    }

    fun postMessageWithBody(what: Int, body: Any): Boolean {
        if (handlers.isNotEmpty()) {
            for (h in handlers) {
                h.obtainMessage(what, body).sendToTarget()
            }
        }
        return !handlers.isEmpty()
    }

    fun postMessageWithArg(what: Int, arg1: Int, body: Any): Boolean {
        if (handlers.isNotEmpty()) {
            for (h in handlers) {
                // arg2 is always 0.
                h.obtainMessage(what, arg1, 0, body).sendToTarget()
            }
        }
        return !handlers.isEmpty()
    }

    /**
     * Duplicates are ignored, so each handler receives one copy of every posted message.
     */
    fun addHandler(handler: Handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler)
        }
    }

    fun addScanObserver(observer: Any, scanCallback: (AdvertiseScanResult) -> Unit) {
        advertiseScanCallbacks[observer] = scanCallback
    }

    fun addScanStateObserver(observer: Any, scanStateCallBack: (Boolean) -> Unit) {
        scanStateCallbacks[observer] = scanStateCallBack
    }

    /**
     * Returns the live list, not a copy, so changes made by callers change the name filter that
     * BleScanner applies.
     */
    fun getDeviceNames(): MutableList<String> {
        return deviceNames
    }

    fun setDeviceNames(names: List<String>) {
        // Keeps the same list instance, so references obtained from getDeviceNames see the new
        // names.
        this.deviceNames.clear()
        this.deviceNames.addAll(names)
    }

    fun getRetryCount(): Int {
        return retryCount
    }

    fun setRetryCount(curRetryCount: Int) {
        this.retryCount = curRetryCount
        Logger.debug("set curRetryCount:$curRetryCount")
    }

    fun shouldReconnect(status: Int): Boolean {
        // True only for status 133 while fewer than maxRetryCount (3) retries are recorded. For
        // example, retryCount 2 gives true and 3 gives false. The counter is not advanced here;
        // callers update it with setRetryCount.
        return (status == 133 && retryCount < maxRetryCount).apply {
            Logger.debug("shouldReconnect:${this},status:${status},curRetryCount:${retryCount}")
        }
    }

    fun getContext(): Context? {
        return context
    }

    fun getHandler(): Handler? {
        return handler
    }

    fun removeStateObserver(observer: Any) {
        if (stateCallbacks.containsKey(observer)) {
            stateCallbacks.remove(observer)
        }
    }

    fun removeScanObserver(observer: Any) {
        if (advertiseScanCallbacks.containsKey(observer)) {
            advertiseScanCallbacks.remove(observer)
        }
    }

    fun removeScanStateObserver(observer: Any) {
        if (scanStateCallbacks.containsKey(observer)) {
            scanStateCallbacks.remove(observer)
        }
    }

    fun getLooper(): Looper {
        // Throws if init has not run, since handler is still null.
        return handler!!.looper
    }

    fun notifyScanState(scan: Boolean) {
        scanStateCallbacks.forEach {
            it.value(scan)
        }
    }
}
