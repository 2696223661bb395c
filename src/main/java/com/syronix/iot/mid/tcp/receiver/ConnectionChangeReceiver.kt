package com.syronix.iot.mid.tcp.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * 网络连接变化广播：把当前是否联网交给回调
 */
class ConnectionChangeReceiver(private val onChanged: (Boolean) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        onChanged(manager?.activeNetworkInfo?.isConnected == true)
    }
}
