package app.ble.gaia.service

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import app.ble.gaia.BleScanContext
import com.qualcomm.qti.libraries.ble.BleLog
import com.syronix.iot.mid.gaiable.gaia.UpgradeManagerProxy
import com.syronix.iot.mid.gaiable.service.BluetoothService
import e.z.l.c.gatt.GattServices
import e.z.l.c.gatt.GattUuids
import java.util.UUID

/**
 * The GATT link to one device. Connection changes, discovered services, GATT and GAIA readiness,
 * MTU changes and incoming GAIA packets are broadcast to the handlers of the BleScanContext
 * (what 0 state, 2 services, 3 GAIA packet, 4 GAIA ready, 5 GATT ready, 6 GATT message).
 */
@SuppressLint("MissingPermission")
class DefaultBluetoothService : BluetoothService {
    private var session: BleScanContext? = null
    private var upgradeManager: UpgradeManagerProxy? = null
    private var gatt: BluetoothGatt? = null
    private var device: BluetoothDevice? = null
    private var lastAddress: String? = null
    private var connectionState = BluetoothProfile.STATE_DISCONNECTED
    private var mtu = 23
    private var gattReady = false
    private var gaiaReady = false
    private var gattServices = GattServices()

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            BleLog.a("onConnectionStateChange status:$status,newState:$newState")
            connectionState = newState
            session?.broadcastBody(0, e.r.a.a.a.a.c(g.device, newState, status))
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                session?.broadcastWhatArgBody(6, 11, 0)
                g.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gattReady = false
                gaiaReady = false
                g.close()
                if (gatt === g) gatt = null
            }
        }

        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) return
            gattServices = GattServices(g.services.map { it.uuid })
            gattReady = true
            session?.broadcastBody(2, gattServices)
            session?.broadcastWhat(5)
            if (enableNotification(GattUuids.GAIA_RESPONSE_CHAR, true)) {
                gaiaReady = true
                session?.broadcastWhat(4)
                upgradeManager?.onGaiaReady()
            }
        }

        @Deprecated("Deprecated in API 33")
        override fun onCharacteristicChanged(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val value = characteristic.value ?: return
            when (characteristic.uuid) {
                GattUuids.GAIA_RESPONSE_CHAR -> {
                    session?.broadcastBody(3, value)
                    upgradeManager?.onReceiveGAIAPacket(value)
                }
                GattUuids.GAIA_DATA_CHAR -> upgradeManager?.onReceiveRWCPSegment(value)
            }
        }

        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) {
            if (status != BluetoothGatt.GATT_SUCCESS) return
            this@DefaultBluetoothService.mtu = mtu
            session?.broadcastWhatArgBody(6, 10, mtu)
            upgradeManager?.setPacketMaximumSize(mtu - 3)
        }
    }

    override fun init(context: BleScanContext) {
        session = context
    }

    override fun enableDebugLogs(enable: Boolean) {}

    override fun setUpgradeManager(upgradeManagerProxy: UpgradeManagerProxy) {
        upgradeManager = upgradeManagerProxy
    }

    override fun getDevice(): BluetoothDevice? = device

    override fun getMtuSize() = mtu

    override fun getBondState() = device?.bondState ?: BluetoothDevice.BOND_NONE

    override fun getConnectionState() = connectionState

    override fun getGattSupport() = gattServices

    override fun sendGAIAPacket(packet: ByteArray) = sendGaiaCommandEndpoint(packet)

    override fun connectToDevice(deviceAddress: String): Boolean {
        val context: Context = session?.context ?: return false
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter ?: return false
        val remote = adapter.getRemoteDevice(deviceAddress)
        gatt?.close()
        device = remote
        lastAddress = deviceAddress
        connectionState = BluetoothProfile.STATE_CONNECTING
        session?.broadcastBody(0, e.r.a.a.a.a.c(remote, connectionState, BluetoothGatt.GATT_SUCCESS))
        gatt = remote.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
        return gatt != null
    }

    override fun reconnectToDevice(): Boolean = lastAddress?.let { connectToDevice(it) } ?: false

    override fun disconnectDevice() {
        val g = gatt ?: return
        connectionState = BluetoothProfile.STATE_DISCONNECTING
        g.disconnect()
    }

    override fun isGattReady() = gattReady

    override fun isGaiaReady() = gaiaReady

    override fun requestConnectionPriority(priority: Int) {
        gatt?.requestConnectionPriority(priority)
    }

    override fun setMTUSize(mtu: Int) = gatt?.requestMtu(mtu) ?: false

    override fun requestBatteryLevels(): Boolean {
        val g = gatt ?: return false
        val level = g.getService(GattUuids.BATTERY_SERVICE)?.getCharacteristic(GattUuids.BATTERY_LEVEL_CHAR) ?: return false
        return g.readCharacteristic(level)
    }

    override fun getTransport() = 0

    override fun sendGaiaCommandEndpoint(value: ByteArray) =
        write(GattUuids.GAIA_COMMAND_CHAR, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)

    override fun sendGaiaDataEndpoint(value: ByteArray, confirmedPacket: Boolean) = write(
        GattUuids.GAIA_DATA_CHAR, value,
        if (confirmedPacket) BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT else BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
    )

    override fun regiseterDataCharacteristicNotififcation(isShow: Boolean?) {
        enableNotification(GattUuids.GAIA_DATA_CHAR, isShow == true)
    }

    private fun characteristic(uuid: UUID) = gatt?.getService(GattUuids.GAIA_SERVICE)?.getCharacteristic(uuid)

    @Suppress("DEPRECATION")
    private fun write(uuid: UUID, value: ByteArray, type: Int): Boolean {
        val g = gatt ?: return false
        val target = characteristic(uuid) ?: return false
        target.writeType = type
        target.value = value
        return g.writeCharacteristic(target)
    }

    @Suppress("DEPRECATION")
    private fun enableNotification(uuid: UUID, enable: Boolean): Boolean {
        val g = gatt ?: return false
        val target = characteristic(uuid) ?: return false
        if (!g.setCharacteristicNotification(target, enable)) return false
        target.getDescriptor(GattUuids.CLIENT_CONFIG_DESCRIPTOR)?.let {
            it.value = if (enable) BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE else BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
            g.writeDescriptor(it)
        }
        return true
    }
}
