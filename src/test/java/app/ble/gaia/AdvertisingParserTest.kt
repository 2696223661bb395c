package app.ble.gaia

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The advertisement layout the scan rests on, and the name filter that picks the app's devices. */
@RunWith(RobolectricTestRunner::class)
class AdvertisingParserTest {
    private val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:BB")

    private fun record(vararg manufacturer: Int): ScanRecord {
        val name = byteArrayOf(4, 0x09) + "Pen".toByteArray()
        val data = if (manufacturer.isEmpty()) ByteArray(0)
        else byteArrayOf((manufacturer.size + 3).toByte(), 0xFF.toByte(), 0x34, 0x12) + ByteArray(manufacturer.size) { manufacturer[it].toByte() }
        return ScanRecord.parseFromBytes(name + data)
    }

    @Test
    fun fieldsAreReadInOrderAndTheSerialIsAlwaysTwelveBytes() {
        // the serial's length byte says 2, yet 12 bytes are taken; a zero length ends the data
        val sn = intArrayOf('P'.code, 0x12, 'A'.code, 'B'.code, 0x34, 0x56, 'C'.code, 'D'.code, 0x20, 0x24, 0x01, 'E'.code)
        val result = AdvertisingParser.parse(device, record(2, 0, 3, 2, *sn, 1, 1, 6, 0xAA, 0xBB, 0xCC, 0xDD, 0xEE, 0xFF, 0))
        assertEquals(3, result.protocolVersion)
        assertEquals("P12AB3456CD202401E", result.sn)
        assertEquals(true, result.isBind)
        assertEquals("aabbccddeeff", result.macAddress)
        assertEquals("Pen", result.deviceName)
    }

    @Test
    fun withoutManufacturerDataOnlyTheDeviceAndNameAreKept() {
        val result = AdvertisingParser.parse(device, record())
        assertEquals(device, result.device)
        assertEquals("Pen", result.deviceName)
        assertNull(result.sn)
    }

    @Test
    fun nameFilterMatchesBySubstringAndAnEmptyListMatchesAll() {
        val session = BleScanContext()
        val scanner = BleScanner().apply { init(session.apply { init(org.robolectric.RuntimeEnvironment.getApplication()) }) }
        assertTrue(scanner.matchesDeviceFilter(null))
        session.setDeviceNames(listOf("碳氧", "作业帮"))
        assertTrue(scanner.matchesDeviceFilter("碳氧耳机-01"))
        assertFalse(scanner.matchesDeviceFilter("Other"))
        assertFalse(scanner.matchesDeviceFilter(null))
    }
}
