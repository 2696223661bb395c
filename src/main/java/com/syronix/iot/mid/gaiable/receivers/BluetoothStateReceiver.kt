package com.syronix.iot.mid.gaiable.receivers

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Tells its listener when the Bluetooth adapter is switched on or off.
 */
class BluetoothStateReceiver(private val listener: BroadcastReceiverListener) : BroadcastReceiver() {
    interface BroadcastReceiverListener {
        fun onBluetoothDisabled()
        fun onBluetoothEnabled()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != BluetoothAdapter.ACTION_STATE_CHANGED) return
        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            BluetoothAdapter.STATE_ON -> listener.onBluetoothEnabled()
            BluetoothAdapter.STATE_OFF -> listener.onBluetoothDisabled()
        }
    }
}
