package com.syronix.iot.mid.gaiable.receivers

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hands bond state changes of remote devices to its listener.
 */
class BondStateReceiver(private val listener: BondStateListener) : BroadcastReceiver() {
    interface BondStateListener {
        fun onBondStateChange(device: BluetoothDevice?, state: Int)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
            val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
            listener.onBondStateChange(device, intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR))
        }
    }
}
