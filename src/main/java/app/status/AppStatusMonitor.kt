/*
 * Watches device conditions (battery, location providers, connectivity, screen and unlock, Wi-Fi
 * state, Bluetooth links and adapter state) by registering broadcast receivers, and fans status
 * values out to a list of AppStatusListener objects. A Builder gathers a context and one switch
 * per category, and build checks the context before calling the private constructor. During
 * construction, the init block copies the switches and registers a receiver for each enabled
 * category through RegisterReceiverAdapter, so registration happens once, as a side effect of
 * build. Each receiver is handed this monitor, and the public dispatch methods forward a value to
 * every listener present at call time.
 */
package app.status

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import app.status.model.BatteryStatus
import com.syronix.iot.union.appstatuslib.broadcast.BatteryBroadcastReceiver
import com.syronix.iot.union.appstatuslib.broadcast.BluetoothBroadcastReceiver
import com.syronix.iot.union.appstatuslib.broadcast.GpsBroadcastReceiver
import com.syronix.iot.union.appstatuslib.broadcast.NetWorkBroadcastReceiver
import com.syronix.iot.union.appstatuslib.broadcast.ScreenBroadcastReceiver
import com.syronix.iot.union.appstatuslib.broadcast.WifiBroadcastReceiver
import com.syronix.iot.union.appstatuslib.listener.AppStatusListener
import com.syronix.iot.union.privacy.RegisterReceiverAdapter
import java.util.Objects

/**
 * The private constructor means instances come only from Builder.build, which has already rejected
 * a null context.
 */
class AppStatusMonitor private constructor(builder: Builder) {
    private var context: Context? = null
    private val batteryEnabled: Boolean
    private val gpsEnabled: Boolean
    private val networkEnabled: Boolean
    private val screenEnabled: Boolean
    private val wifiEnabled: Boolean
    private val bluetoothEnabled: Boolean
    /**
     * Plain list with no duplicate check: a listener added twice gets every event twice, and one
     * removeListener call drops only one of the copies.
     */
    private val listeners: MutableList<AppStatusListener> = ArrayList()

    /**
     * These receivers must stay declared above the init block, because Kotlin runs property
     * initializers and init blocks in source order; declared below it, they would still be unset
     * when registerReceivers passes them on.
     */
    private var batteryReceiver: BatteryBroadcastReceiver = BatteryBroadcastReceiver(this)
    private var gpsReceiver: GpsBroadcastReceiver = GpsBroadcastReceiver(this)
    private var networkReceiver: NetWorkBroadcastReceiver = NetWorkBroadcastReceiver(this)
    private var screenReceiver: ScreenBroadcastReceiver = ScreenBroadcastReceiver(this)
    private var wifiReceiver: WifiBroadcastReceiver = WifiBroadcastReceiver(this)
    private var bluetoothReceiver: BluetoothBroadcastReceiver = BluetoothBroadcastReceiver(this)

    fun dispatchBatteryStatus(status: BatteryStatus) {
        // Iterating over an array copy lets a listener add or remove listeners from inside its
        // callback without breaking this loop; a listener added that way first hears the next
        // event, not this one.
        for (listener in listeners.toTypedArray()) {
            listener.batteryStatusChange(status)
        }
    }

    fun dispatchBluetoothStatus(isOpen: Boolean) {
        for (listener in listeners.toTypedArray()) {
            listener.bluetoothStatusChange(isOpen)
        }
    }

    fun dispatchGpsStatus(isOpen: Boolean) {
        for (listener in listeners.toTypedArray()) {
            listener.gpsStatusChange(isOpen)
        }
    }

    fun dispatchNetworkStatus(isConnected: Boolean) {
        for (listener in listeners.toTypedArray()) {
            listener.networkStatusChange(isConnected)
        }
    }

    fun dispatchScreenStatus(isOn: Boolean) {
        for (listener in listeners.toTypedArray()) {
            listener.screenStatusChange(isOn)
        }
    }

    /**
     * Carries no value, unlike the other dispatch methods, because the event is only a signal that
     * the user is present.
     */
    fun dispatchScreenUserPresent() {
        for (listener in listeners.toTypedArray()) {
            listener.screenUserPresent()
        }
    }

    fun dispatchWifiStatus(isOpen: Boolean) {
        for (listener in listeners.toTypedArray()) {
            listener.wifiStatusChange(isOpen)
        }
    }

    init {
        context = builder.context
        // read but not used
        builder.isFlagB
        batteryEnabled = builder.isBatteryEnabled
        gpsEnabled = builder.isGpsEnabled
        networkEnabled = builder.isNetworkEnabled
        screenEnabled = builder.isScreenEnabled
        wifiEnabled = builder.isWifiEnabled
        bluetoothEnabled = builder.isBluetoothEnabled
        registerReceivers()
    }

    /**
     * Each category is checked on its own, so registration order is battery, GPS, network, screen,
     * Wi-Fi, then Bluetooth. For example, a builder with only setScreenEnabled(true) registers
     * just the screen receiver, and the other five receivers stay unregistered.
     */
    private fun registerReceivers() {
        if (batteryEnabled) {
            registerBatteryReceiver(context)
        }
        if (gpsEnabled) {
            registerGpsReceiver(context)
        }
        if (networkEnabled) {
            registerNetworkReceiver(context)
        }
        if (screenEnabled) {
            registerScreenReceiver(context)
        }
        if (wifiEnabled) {
            registerWifiReceiver(context)
        }
        if (bluetoothEnabled) {
            registerBluetoothReceiver(context)
        }
    }

    private fun registerBatteryReceiver(context: Context?) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        // The let skips registration when the context is null; build already prevents that, so
        // this is a second guard rather than the main check.
        context?.let {
            RegisterReceiverAdapter.registerReceiver3(
                it,
                batteryReceiver,
                intentFilter
            )
        }
    }

    private fun registerBluetoothReceiver(context: Context?) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        // One filter mixes device-level ACL connect and disconnect with adapter on/off changes, so
        // the Bluetooth receiver gets three kinds of intents on a single registration.
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        context?.let {
            RegisterReceiverAdapter.registerReceiver3(
                it,
                bluetoothReceiver,
                intentFilter
            )
        }
    }

    private fun registerGpsReceiver(context: Context?) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        context?.let {
            RegisterReceiverAdapter.registerReceiver3(
                it,
                gpsReceiver,
                intentFilter
            )
        }
    }

    private fun registerNetworkReceiver(context: Context?) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context?.let {
            RegisterReceiverAdapter.registerReceiver3(
                it,
                networkReceiver,
                intentFilter
            )
        }

    }

    private fun registerScreenReceiver(context: Context?) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        // Screen on, screen off and user present share one receiver, which must tell them apart by
        // action; this pairs with dispatchScreenStatus and dispatchScreenUserPresent.
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        context?.let {
            RegisterReceiverAdapter.registerReceiver3(
                it,
                screenReceiver,
                intentFilter
            )
        }
    }

    private fun registerWifiReceiver(context: Context?) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        context?.let {
            RegisterReceiverAdapter.registerReceiver3(
                it,
                wifiReceiver,
                intentFilter
            )
        }
    }

    fun addListener(listener: AppStatusListener) {
        listeners.add(listener)
    }

    /**
     * Returns false when the listener was not in the list, for example after it has already been
     * removed.
     */
    fun removeListener(listener: AppStatusListener): Boolean {
        return listeners.remove(listener)
    }

    /**
     * Every switch defaults to false, so a monitor built with only a context registers no
     * receivers at all.
     */
    class Builder {
        var context: Context? = null
            private set
        var isBatteryEnabled = false
            private set
        var isBluetoothEnabled = false
            private set
        var isGpsEnabled = false
            private set
        var isNetworkEnabled = false
            private set
        var isScreenEnabled = false
            private set
        var isWifiEnabled = false
            private set
        /**
         * Kept by the builder and chainable like the other switches, but the monitor keeps no copy
         * of it, so setting it changes no registration.
         */
        var isFlagB = false
            private set

        fun setContext(context: Context?): Builder {
            this.context = context
            return this
        }

        fun setBatteryEnabled(boolean: Boolean): Builder {
            isBatteryEnabled = boolean
            return this
        }

        fun setBluetoothEnabled(boolean: Boolean): Builder {
            isBluetoothEnabled = boolean
            return this
        }

        fun setGpsEnabled(boolean: Boolean): Builder {
            isGpsEnabled = boolean
            return this
        }

        fun setNetworkEnabled(boolean: Boolean): Builder {
            isNetworkEnabled = boolean
            return this
        }

        fun setScreenEnabled(boolean: Boolean): Builder {
            isScreenEnabled = boolean
            return this
        }

        fun setFlagB(boolean: Boolean): Builder {
            isFlagB = boolean
            return this
        }

        fun setWifiEnabled(boolean: Boolean): Builder {
            isWifiEnabled = boolean
            return this
        }

        /**
         * requireNonNull throws NullPointerException with the message "context is null" when
         * setContext was never called or was given null. No other setting is checked, and
         * receivers are registered before this method returns.
         */
        fun build(): AppStatusMonitor {
            Objects.requireNonNull(context, "context is null")
            return AppStatusMonitor(this)
        }
    }
}
