package standin

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import e.z.l.c.gatt.GattUuids
import org.robolectric.Shadows.shadowOf

/** A device's GAIA service on Robolectric's Bluetooth shadows, for tests of the app's GAIA link. */
object StandInGaia {

    /** Offers the GAIA service on [gatt], lets its answers be notified and reports [device] connected; answers the response characteristic that carries the device's packets. */
    fun connect(device: BluetoothDevice, gatt: BluetoothGatt): BluetoothGattCharacteristic {
        val service = BluetoothGattService(GattUuids.GAIA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val response = BluetoothGattCharacteristic(GattUuids.GAIA_RESPONSE_CHAR, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        service.addCharacteristic(BluetoothGattCharacteristic(GattUuids.GAIA_COMMAND_CHAR, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        service.addCharacteristic(response)
        shadowOf(gatt).addDiscoverableService(service)
        shadowOf(gatt).allowCharacteristicNotification(response)
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        return response
    }

    /** The headset's side of the bind: answers the last command the app wrote on [gatt] (handshake with serial [sn], signature, version, bind finish) on [response]; call it while waiting. */
    fun answeringBind(gatt: BluetoothGatt, response: BluetoothGattCharacteristic, sn: ByteArray): () -> Unit {
        var last: ByteArray? = null
        fun reply(vararg packet: Byte) {
            @Suppress("DEPRECATION")
            response.value = byteArrayOf(0, 10) + packet
            @Suppress("DEPRECATION")
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, response)
        }
        return {
            val written = shadowOf(gatt).latestWrittenBytes
            if (written != null && written !== last && written.size >= 4) {
                last = written
                when ((written[2].toInt() and 0xFF shl 8) or (written[3].toInt() and 0xFF)) {
                    0x5001 -> reply(0xD0.toByte(), 0x01, 0, 1, 8, 0, *sn)
                    0x5002 -> reply(0xD0.toByte(), 0x02, 0, *ByteArray(16) { (it + 1).toByte() })
                    0x5067 -> reply(0xD0.toByte(), 0x67, 0, *"1.0.2".toByteArray(), *"101".toByteArray().copyOf(30))
                    0x5006 -> reply(0xD0.toByte(), 0x06, 0)
                }
            }
        }
    }
}
