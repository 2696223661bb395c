package app.ble.gaia

import android.bluetooth.BluetoothAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A scan runs once at a time, a repeated start only re-arms its time limit, and the limit ends it. */
@RunWith(RobolectricTestRunner::class)
class BleScannerTest {
    @Test
    fun aRepeatedStartRearmsTheLimitAndTheLimitStopsTheScan() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val session = BleScanContext().apply { init(RuntimeEnvironment.getApplication()) }
        val states = mutableListOf<Boolean>()
        session.addScanStateObserver(this) { states += it }
        val scanner = BleScanner().apply { init(session) }
        val platform = shadowOf(adapter.bluetoothLeScanner)
        val looper = shadowOf(session.getLooper())

        scanner.setScanEnabled(true, scanTimeout = 10_000)
        looper.idleFor(Duration.ofSeconds(6))
        scanner.setScanEnabled(true, scanTimeout = 10_000)
        assertEquals(1, platform.activeScans.size)
        looper.idleFor(Duration.ofSeconds(6))
        assertEquals(1, platform.activeScans.size)
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(0, platform.activeScans.size)
        assertFalse(scanner.isScanning)
        assertEquals(listOf(true, false), states)
    }
}
