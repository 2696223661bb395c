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
}
