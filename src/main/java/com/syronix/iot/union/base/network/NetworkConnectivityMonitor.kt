package com.syronix.iot.union.base.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner

/** Tells each registered owner on the main thread when the default network comes or goes. */
class NetworkConnectivityMonitor(context: Context) {
    private val manager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = HashMap<LifecycleOwner, ConnectivityManager.NetworkCallback>()

    fun register(owner: LifecycleOwner, onChanged: (Boolean) -> Unit) {
        unregister(owner)
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                handler.post { onChanged(true) }
            }

            override fun onLost(network: Network) {
                handler.post { onChanged(false) }
            }
        }
        callbacks[owner] = callback
        manager.registerDefaultNetworkCallback(callback)
    }

    fun unregister(owner: LifecycleOwner) {
        callbacks.remove(owner)?.let { manager.unregisterNetworkCallback(it) }
    }
}
