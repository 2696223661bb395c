/*
 * Defines a sealed set of Bluetooth LE events, each a data class, so a when over BleEvent can
 * cover every kind. Each one replaces the generated toString with its own log label, and events
 * built with their default msg compare equal.
 */
package app.ble.gaia

import android.bluetooth.BluetoothDevice
import com.syronix.iot.mid.gaiable.ConnState
import app.common.util.BleStateFormatter
import e.z.l.c.gatt.GattServices

sealed class BleEvent {

    data class MtuUpdateEvent(val mtu : Int) : BleEvent() {
        override fun toString() = "MTUUpdate(mtu=$mtu)"
    }

    data class MtuSupportedEvent(val support: Boolean) : BleEvent() {
        override fun toString() = "MTUSupported(support=$support)"
    }

    data class GaiaReadyEvent(val msg: String = "gaiaReady") : BleEvent() {
        override fun toString() = "GaiaServiceReady(msg=$msg)"
    }

    data class GattReadyEvent(val msg: String = "gattReady") : BleEvent() {
        override fun toString() = "GattReady(msg=$msg)"
    }

    /**
     * msg comes first but has a default, so callers that leave msg out must pass gattServices by
     * name.
     */
    data class GattSupportEvent(val msg: String = "gattSupport", val gattServices: GattServices): BleEvent() {
        override fun toString() = "GattSupport(msg=$msg, gattServices=$gattServices)"
    }

    data class BondStateEvent(val state: Int) : BleEvent() {
        // Readable name of the bond state together with its raw value
        fun stateDescription(): String {
            // Maps the Android BluetoothDevice bond constants to names, e.g. BOND_BONDED (12)
            // gives "BOND_BONDED(12)"; any other value falls to the else branch with its raw
            // number kept.
            return when (state) {
                BluetoothDevice.BOND_NONE -> "BOND_NONE($state)"
                BluetoothDevice.BOND_BONDING -> "BOND_BONDING($state)"
                BluetoothDevice.BOND_BONDED -> "BOND_BONDED($state)"
                else -> "UnKown($state)"
            }
        }

        override fun toString(): String {
            // Produces e.g. "BondStateEvent(state=BOND_NONE(10))", taking the class name by
            // reflection rather than from a literal.
            return StringBuffer().append("${BondStateEvent::class.java.simpleName}(state=${stateDescription()})")
                .toString()
        }
    }

    /**
     * The fields are var, so the data-class equals and hashCode follow their current values;
     * changing one after the event is stored in a hash-based collection makes it unfindable there.
     */
    data class DeviceConnection(var device: BluetoothDevice, var state: ConnState, var code:Int):
        BleEvent() {
        fun isConnected() = state == ConnState.CONNECTED

        fun isDisconnected() = state == ConnState.DISCONNECTED

        override fun toString(): String {
            return StringBuffer().apply {
                append(DeviceConnection::class.java.simpleName).append("(")
                append("device=" + device + ",")
                append("state=" + state + ",")
                append("code=" + BleStateFormatter.format(code))
                append(")")
            }.toString()
        }
    }

    data class BondingWithOtherPhoneEvent(val msg: String = "BondingWithOtherPhone") : BleEvent() {
        override fun toString() = "BondingWithOtherPhone(msg=$msg)"
    }

    data class DiscoveringEvent(val msg: String = "DiscoveryingService") : BleEvent() {
        override fun toString() = "DiscoveryingService(msg=$msg)"
    }

    data class InSystemUseEvent(val msg: String = "InSystemUse") : BleEvent() {
        override fun toString() = "InSystemUse(msg=$msg)"
    }


}
