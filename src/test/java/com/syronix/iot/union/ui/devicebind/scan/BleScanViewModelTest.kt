package com.syronix.iot.union.ui.devicebind.scan

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ble.gaia.BleManager
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AddDeviceApi
import com.syronix.iot.union.repo.AddDeviceRepository
import com.syronix.iot.union.repo.service.AddDeviceService
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.zoomimagelib2.R
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Scan job: the scan page (the nav graph's destination) lists the headset that the shadow LE scanner reports, and only it, under its scanning radar. */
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

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aReportedHeadsetIsListedOnTheScanPage() {
        val app = RuntimeEnvironment.getApplication()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        BleManager.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val addDevices = AddDeviceRepository(AddDeviceService(ApiServiceFactory.create(OkHttpClient(), "http://127.0.0.1/", AddDeviceApi::class.java)))
        startKoin { modules(module { viewModel { BleScanViewModel(BleRepository(), addDevices) } }) }
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        @Suppress("DEPRECATION")
        scanner.addScanResult(ScanResult(adapter.getRemoteDevice("00:11:22:33:AA:BB"), ScanRecord.parseFromBytes(advertising("碳氧耳机")), -50, 0))
        scanner.addScanResult(ScanResult(adapter.getRemoteDevice("00:11:22:33:AA:CC"), ScanRecord.parseFromBytes(advertising("Other")), -50, 0))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_graph).apply { startDestination = R.id.bleScanFragment }
        host.navController.setGraph(graph, bundleOf("mode" to BleScanViewModel.Mode.Scan4Result))
        /** The scan list's device rows as the page's adapter binds them. */
        @Suppress("UNCHECKED_CAST")
        fun rows(): List<String> {
            val list = activity.findViewById<RecyclerView>(R.id.rc_ble_scan_list) ?: return emptyList()
            val rowAdapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            return (0 until rowAdapter.itemCount).filter { rowAdapter.getItemViewType(it) == BleItem.TYPE_SCAN_RESULT }.map { i ->
                rowAdapter.createViewHolder(list, BleItem.TYPE_SCAN_RESULT).also { rowAdapter.bindViewHolder(it, i) }
                    .itemView.findViewById<TextView>(R.id.tv_device_info).text.toString()
            }
        }
        repeat(100) {
            if (rows().isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
        }
        assertEquals(1, rows().size)
        assertEquals(true, rows().single().contains("碳氧耳机"))
        // the list is laid out on the page, and while it scans its radar header plays the bundled animation
        val list = activity.findViewById<RecyclerView>(R.id.rc_ble_scan_list)
        val radar = { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<HeaderViewHolder>().firstOrNull()?.lottieView }
        repeat(100) { if (radar()?.composition == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) } }
        assertEquals(true, list.height > 0 && radar()?.composition != null)
    }
}
