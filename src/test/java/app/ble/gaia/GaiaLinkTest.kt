package app.ble.gaia

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.os.Looper
import com.syronix.iot.mid.gaiable.gaia.UnionGaiaManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList
import standin.StandInGaia

/** The headset link end to end: connect over the shadow GATT, handshake out, the device's answer back in. */
@RunWith(RobolectricTestRunner::class)
class GaiaLinkTest {
    private val messages = CopyOnWriteArrayList<DeviceMessage>()
    private val events = CopyOnWriteArrayList<BleEvent>()

    private fun idle() = repeat(3) {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() }
    }

    @Test
    fun handshakeGoesOutOnTheCommandEndpointAndItsAnswerComesBackDecoded() {
        val address = "00:11:22:33:AA:BB"
        BleManager.init(RuntimeEnvironment.getApplication())
        BleManager.getGaiaManager().addListener(object : UnionGaiaManager.BleListener {
            override fun onMessage(msg: DeviceMessage) { messages += msg }
            override fun onEvent(msg: BleEvent) { events += msg }
        })
        BleManager.connect(address)
        idle()
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        val gatt: BluetoothGatt = shadowOf(device).bluetoothGatts.single()
        val response = StandInGaia.connect(device, gatt)
        idle()
        assertTrue(events.toString(), events.any { it is BleEvent.DeviceConnection && it.isConnected() })
        assertTrue(events.toString(), events.any { it is BleEvent.GaiaReadyEvent })
        assertTrue(BleManager.isGaiaReady())

        BleManager.getGaiaManager().sendHandShake(2, 1, 0, 42L)
        val crc = ByteUtils.intToBytes(ByteUtils.longToBytes(42L, true).checksum(), true)
        assertArrayEquals(byteArrayOf(0, 10, 0x50, 0x01, 2, 1, 0) + crc, shadowOf(gatt).latestWrittenBytes)

        val sn = byteArrayOf('Z'.code.toByte(), 0x01, 'A'.code.toByte(), 'B'.code.toByte(), 0x23, 0x45,
            'C'.code.toByte(), 'D'.code.toByte(), 0x20, 0x24, 0x01, 'E'.code.toByte())
        @Suppress("DEPRECATION")
        response.value = byteArrayOf(0, 10, 0xD0.toByte(), 0x01, 0, 1, 8, 1) + sn
        @Suppress("DEPRECATION")
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, response)
        idle()
        assertEquals(listOf(DeviceMessage.HandShakeCnf(0, 1, 8, 1, "Z01AB2345CD202401E")), messages.toList())
    }
}
