/*
 * Defines a closed set of connection events: a device state change with its status code, a bond
 * state, and several events for bonding elsewhere, service discovery, GAIA and GATT readiness, MTU
 * support and size, system use, and the supported GATT services. The first two classes compare by
 * their fields through hand-written equals and hashCode. The rest are data classes whose toString
 * prints a fixed label.
 */
package app.bytes

import android.bluetooth.BluetoothDevice
import app.bytes.services.GattServices
import com.syronix.iot.mid.gaiable.ConnState
import common.util.StringUtil

sealed class ConnectionEvent {
    /**
     * Two instances are equal only when device, state and code all match, and hashCode combines
     * the same three fields with a multiplier of 31.
     */
    class DeviceStateChange(
        var device: BluetoothDevice,
        var state: ConnState,
        var code: Int
    ) : ConnectionEvent() {
        /**
         * isConnected and isDisconnected each test one state, so a state that is neither returns
         * false from both.
         */
        fun isConnected(): Boolean {
            return this.state == ConnState.CONNECTED
        }

        fun isDisconnected(): Boolean {
            return this.state == ConnState.DISCONNECTED
        }

        override fun toString(): String {
            val sBuffer = StringBuffer()
            sBuffer.append(DeviceStateChange::class.java.simpleName).append("(")
                .append("device=$device,")
                .append("state=$state,")
                .append("code=${StringUtil.toHexString(code)}")
                .append(")")
            return sBuffer.toString()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceStateChange) return false

            if (device != other.device) return false
            if (state != other.state) return false
            if (code != other.code) return false

            return true
        }

        override fun hashCode(): Int {
            var result = device.hashCode()
            result = 31 * result + state.hashCode()
            result = 31 * result + code
            return result
        }
    }

    /**
     * Bond state change event
     */
    class BondStateEvent(val state: Int) : ConnectionEvent() {
        /**
         * Maps the three Android bond constants to names with the raw value appended: BOND_BONDED
         * (12) gives "BOND_BONDED(12)", and any other value, such as 5, gives "UnKown(5)".
         */
        fun describeState(): String {
            return when (state) {
                BluetoothDevice.BOND_NONE -> "BOND_NONE($state)"
                BluetoothDevice.BOND_BONDING -> "BOND_BONDING($state)"
                BluetoothDevice.BOND_BONDED -> "BOND_BONDED($state)"
                else -> "UnKown($state)"
            }
        }

        override fun toString(): String {
            val sBuffer = StringBuffer()
            sBuffer.append("${BondStateEvent::class.java.simpleName}(state=${describeState()})")
            return sBuffer.toString()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BondStateEvent) return false

            if (state != other.state) return false

            return true
        }

        override fun hashCode(): Int {
            // The state value serves directly as the hash, so BondStateEvent(12) hashes to 12 and
            // equals any other BondStateEvent(12).
            return state
        }
    }

    /**
     * As a data class with a default msg, any two instances built without arguments are equal.
     */
    data class BondingWithOtherPhoneEvent(val msg: String = "BondingWithOtherPhone") : ConnectionEvent() {
        override fun toString(): String = "BondingWithOtherPhone(msg=$msg)"
    }

    /**
     * toString prints the label DiscoveryingService, not the class name.
     */
    data class DiscoveringEvent(val msg: String = "DiscoveryingService") : ConnectionEvent() {
        override fun toString(): String = "DiscoveryingService(msg=$msg)"
    }

    data class GaiaServiceReadyEvent(val msg: String = "gaiaReady") : ConnectionEvent() {
        override fun toString(): String = "GaiaServiceReady(msg=$msg)"
    }

    data class MtuSupportedEvent(val support: Boolean) : ConnectionEvent() {
        override fun toString(): String = "MTUSupported(support=$support)"
    }

    data class MtuUpdateEvent(val mtu: Int) : ConnectionEvent() {
        override fun toString(): String = "MTUUpdate(mtu=$mtu)"
    }

    data class GattReadyEvent(val msg: String = "gattReady") : ConnectionEvent() {
        override fun toString(): String = "GattReady(msg=$msg)"
    }

    data class InSystemUseEvent(val msg: String = "InSystemUse") : ConnectionEvent() {
        override fun toString(): String = "InSystemUse(msg=$msg)"
    }

    /**
     * Carries the supported GATT services
     */
    data class GattSupportEvent(
        val msg: String = "gattSupport",
        val gattServices: GattServices
    ) : ConnectionEvent() {
        /**
         * msg has a default but gattServices comes after it, so callers must name gattServices to
         * leave msg at its default.
         */
        override fun toString(): String = "GattSupport(msg=$msg, gattServices=$gattServices)"
    }
}
