package app.common.util

import android.bluetooth.BluetoothGatt

/**
 * Names a GATT status for the logs, with its raw value.
 */
object BleStateFormatter {
    fun format(status: Int): String = when (status) {
        BluetoothGatt.GATT_SUCCESS -> "GATT_SUCCESS"
        8 -> "CONNECTION_TIMEOUT"
        19 -> "REMOTE_USER_TERMINATED"
        22 -> "LOCAL_HOST_TERMINATED"
        133 -> "GATT_ERROR"
        BluetoothGatt.GATT_FAILURE -> "GATT_FAILURE"
        else -> "UNKNOWN"
    } + "($status)"
}
