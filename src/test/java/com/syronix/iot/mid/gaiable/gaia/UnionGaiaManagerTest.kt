package com.syronix.iot.mid.gaiable.gaia

import app.ble.gaia.BleEvent
import app.ble.gaia.BleScanContext
import app.ble.gaia.DeviceMessage
import app.ble.gaia.service.DefaultBluetoothService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** GAIA framing and payload rules; with no link every packet comes back as SendFailed, which shows its bytes. */
@RunWith(RobolectricTestRunner::class)
class UnionGaiaManagerTest {
    private val got = mutableListOf<DeviceMessage>()
    private val manager = UnionGaiaManager(BleScanContext().apply { init(RuntimeEnvironment.getApplication()) }, DefaultBluetoothService()).apply {
        addListener(object : UnionGaiaManager.BleListener {
            override fun onMessage(msg: DeviceMessage) { got += msg }
            override fun onEvent(msg: BleEvent) {}
        })
    }

    private fun sent(): ByteArray = (got.removeAt(0) as DeviceMessage.SendFailed).packet!!.bytes()

    private fun frame(command: Int, vararg payload: Int) =
        byteArrayOf(0, 10, (command shr 8).toByte(), command.toByte()) + ByteArray(payload.size) { payload[it].toByte() }

    @Test
    fun commandsAreFramedWithVendorCommandAndLowByteFields() {
        manager.sendSetVolume(1, 300)
        assertArrayEquals(frame(0x506A, 1, 44), sent())
        manager.sendSetDeviceName(1, "Kid")
        assertArrayEquals(frame(0x5066, 1, 'K'.code, 'i'.code, 'd'.code, *IntArray(15)), sent())
        manager.registerNotifications(mutableListOf(48))
        assertArrayEquals(frame(0x4001, 48), sent())
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { manager.sendSetDeviceName(1, "a name longer than eighteen") }
    }

    @Test
    fun acknowledgementsAreSortedByStatus() {
        manager.parseGaiaPacket(frame(0xD0C9, 0, 2))
        manager.parseGaiaPacket(frame(0xD001, 8))
        manager.parseGaiaPacket(frame(0xD001))
        manager.parseGaiaPacket(frame(0xD001, 1))
        assertEquals(listOf<DeviceMessage>(
            DeviceMessage.DenoiseModeCnf(0, 2),
            DeviceMessage.UserIdNotMatch(0x5001, "0x5001"),
            DeviceMessage.CommandNotStatus(0x5001, "0x5001"),
            DeviceMessage.CommandNotSupported(0x5001, "0x5001")), got)
    }

    @Test
    fun indicationsKeepSignedBytesAndShortPayloadsAreDropped() {
        manager.parseGaiaPacket(frame(0x5069, 0xC8))
        manager.parseGaiaPacket(frame(0xD067, 0, '1'.code))
        manager.parseGaiaPacket(frame(0x5006))
        assertEquals(listOf(DeviceMessage.DeviceVolumeInd(-56), DeviceMessage.DeviceBindFinishInd()), got)
    }
}
