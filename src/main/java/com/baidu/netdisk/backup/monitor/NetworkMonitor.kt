/*
 * Tracks connectivity and Wi-Fi state for the app and notifies listeners when connectivity flips.
 * Registration and removal are posted to a main-looper handler. Android O and later use a default
 * network callback, and older versions listen for the connectivity-change broadcast. Each event
 * re-reads Wi-Fi state and updates the connected flag, and listeners fire only on a change.
 * refreshWifiState posts registration and also reads Wi-Fi state at once.
 * unregisterConnectivityReceiver posts the matching removal.
 */
package com.baidu.netdisk.backup.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.baidu.netdisk.BaseApplication
import com.baidu.netdisk.kernel.ApplicationUtil
import com.baidu.netdisk.kernel.util.network.ConnectivityState
import com.syronix.iot.union.privacy.RegisterReceiverAdapter
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock

/**
 * @desc：网络监听。
 */
object NetworkMonitor {
    private val lock = ReentrantReadWriteLock()
    private val listeners: LinkedHashSet<INetworkListener> = LinkedHashSet()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Starts false. The first report of a connection therefore notifies listeners, while a first
     * report of no connection does not.
     */
    private var connected = false
    /**
     * Written by refreshWifiState, the receiver, the network callback and setWifiEnabled.
     * isWifiEnabled returns the last value written, which is false before any write.
     */
    private var wifiEnabled = false

    /**
     * 判断Wi-Fi是否可用
     */
    fun isWifiEnabled(): Boolean = wifiEnabled

    /**
     * 注册网络状态监听，并刷新Wi-Fi可用状态
     */
    fun refreshWifiState() {
        // Registration is posted rather than run inline, so it happens on the main looper whatever
        // thread calls this. The Wi-Fi read below does not wait for it.
        handler.post(RegisterConnectivityTask)

        val context = BaseApplication.mContext ?: return
        wifiEnabled = ConnectivityState.isWifiEnabled(context)
    }

    /**
     * 设置字段：{@link #wifiEnabled}
     */
    fun setWifiEnabled(wifiEnabled: Boolean) {
        this.wifiEnabled = wifiEnabled
    }

    val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The broadcast's extras are ignored. Both flags are re-queried from the system, so
            // each broadcast records the state at the time it is handled.
            val context = BaseApplication.mContext ?: return
            setWifiEnabled(ConnectivityState.isWifiEnabled(context))
            setConnected(this@NetworkMonitor.isConnected())
        }
    }
    val connectivityFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
    private object RegisterConnectivityTask : Runnable {
        override fun run() {
            // On Android O and later the callback is delivered on the same main-looper handler.
            // Older versions fall back to the broadcast receiver and filter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerNetworkCallback()
            } else {
                ApplicationUtil.context?.let {
                    RegisterReceiverAdapter.registerReceiver3(it, connectivityReceiver, connectivityFilter)
                }
            }
        }
    }
    private object UnregisterConnectivityTask : Runnable {
        override fun run() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                unregisterNetworkCallback()
            } else {
                try {
                    // An IllegalArgumentException from removing a receiver that is not registered
                    // is swallowed, so unregistering twice, or before registering, does not throw.
                    ApplicationUtil.context?.unregisterReceiver(connectivityReceiver)
                } catch (ignored: IllegalArgumentException) {
                }
            }
        }
    }

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {

        // The connected flag is set straight from the default-network event rather than
        // re-queried. Wi-Fi state is still read fresh each time.
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            val context = BaseApplication.mContext ?: return
            setWifiEnabled(ConnectivityState.isWifiEnabled(context))
            setConnected(true)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            val context = BaseApplication.mContext ?: return
            setWifiEnabled(ConnectivityState.isWifiEnabled(context))
            setConnected(false)
        }
    }

    fun addListener(listener: INetworkListener) {
        lock.writeLock().withLock {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: INetworkListener) {
        lock.writeLock().withLock {
            listeners.remove(listener)
        }
    }

    /**
     * Listeners are copied under the read lock and called outside it, so a listener may add or
     * remove listeners during notification.
     */
    private fun setConnected(isConnected: Boolean) {
        // Duplicate reports return here, so listeners see only transitions, for example false to
        // true, never true to true.
        if (this.connected == isConnected) {
            return
        }
        this.connected = isConnected
        val listeners = LinkedHashSet<INetworkListener>()
        lock.read {
            listeners.addAll(this.listeners)
        }
        listeners.forEach {
            it.onStateChanged(isConnected)
        }
    }

    /**
     * 停止接收网络状态更新。
     */
    fun unregisterConnectivityReceiver() {
        handler.post(UnregisterConnectivityTask)
    }

    /**
     * 启动网络状态更新接收。
     */
    fun registerNetworkCallback() {
        val context = ApplicationUtil.context
        val manager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (manager == null) {
            return
        }
        try {
            // Any failure to register is swallowed, such as the IllegalArgumentException from
            // registering the same callback twice. Events then keep coming only from whatever
            // registration already exists.
            manager.registerDefaultNetworkCallback(networkCallback, handler)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * 停止接收网络状态更新。
     */
    fun unregisterNetworkCallback() {
        val context = ApplicationUtil.context
        val manager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (manager == null) {
            return
        }
        try {
            manager.unregisterNetworkCallback(networkCallback)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * 查询当前网络状态
     */
    fun isConnected(): Boolean {
        return queryActiveNetworkConnected()
    }

    /**
     * Asks the connectivity manager for the active network's info on every call. A missing context
     * or manager, no active network, or any exception all read as not connected.
     */
    private fun queryActiveNetworkConnected(): Boolean {
        val context = ApplicationUtil.context
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return try {
            manager.activeNetworkInfo?.isConnected ?: false
        } catch (ignored: Throwable) {
            false
        }
    }
}
