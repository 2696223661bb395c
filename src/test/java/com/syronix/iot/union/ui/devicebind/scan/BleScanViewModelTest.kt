package com.syronix.iot.union.ui.devicebind.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import com.syronix.iot.union.ui.devicebind.BleRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import app.ble.gaia.BleManager
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AddDeviceApi
import com.syronix.iot.union.repo.AddDeviceRepository
import com.syronix.iot.union.repo.service.AddDeviceService
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Scan job: a headset that the shadow LE scanner reports reaches the scan screen's device list. */
@RunWith(RobolectricTestRunner::class)
class BleScanViewModelTest {
    private val sn = byteArrayOf('Z'.code.toByte(), 0x01, 'A'.code.toByte(), 'B'.code.toByte(), 0x23, 0x45,
        'C'.code.toByte(), 'D'.code.toByte(), 0x20, 0x24, 0x01, 'E'.code.toByte())

    private fun advertising(name: String): ByteArray {
        val nameBytes = name.toByteArray()
        val fields = byteArrayOf(1, 2, 12) + sn + byteArrayOf(1, 0, 6, 0, 0x11, 0x22, 0x33, 0xAA.toByte(), 0xBB.toByte(), 0)
        return byteArrayOf((nameBytes.size + 1).toByte(), 0x09) + nameBytes +
            byteArrayOf((fields.size + 3).toByte(), 0xFF.toByte(), 0x34, 0x12) + fields
    }

    @Test
    fun aReportedHeadsetIsListed() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        BleManager.init(RuntimeEnvironment.getApplication())
        val addDevices = AddDeviceRepository(AddDeviceService(ApiServiceFactory.create(OkHttpClient(), "http://127.0.0.1/", AddDeviceApi::class.java)))
        val viewModel = BleScanViewModel(BleRepository(), addDevices)
        val device = adapter.getRemoteDevice("00:11:22:33:AA:BB")
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        @Suppress("DEPRECATION")
        scanner.addScanResult(ScanResult(device, ScanRecord.parseFromBytes(advertising("碳氧耳机")), -50, 0))
        scanner.addScanResult(ScanResult(adapter.getRemoteDevice("00:11:22:33:AA:CC"), ScanRecord.parseFromBytes(advertising("Other")), -50, 0))
        viewModel.setMode(BleScanViewModel.Mode.Scan4Result, null)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(1, scanner.activeScans.size)
        repeat(50) {
            if (viewModel.getDeviceList().value != null) return@repeat
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val listed = viewModel.getDeviceList().value!!.single().scanResult
        assertEquals("Z01AB2345CD202401E", listed.sn)
        assertEquals("碳氧耳机", listed.deviceName)
        assertEquals(device, listed.device)
    }
}
