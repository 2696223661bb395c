package com.syronix.iot.union.ui.devicebind.lamp

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.base.DeviceInfo2
import app.ble.gaia.BleManager
import app.common.network.CommonParams2
import app.loading.LoadSirUtil
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.di.mainModule
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.ui.devicebind.headset.selectuser.SelectUserDialogFragment
import com.syronix.iot.union.ui.devicebind.scan.BleItem
import com.syronix.iot.union.ui.devicebind.scan.BleScanItem
import com.syronix.iot.union.ui.devicebind.scan.BleScanViewModel
import com.syronix.iot.union.zoomimagelib2.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil
import standin.StandInGaia

/** Lamp Wi-Fi bind: the lamp listed on the BLE scan page is tapped, prepared over the shadow GATT, given a Wi-Fi from its own list and a password, bound to the child on the server stand-in, and its page opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class LampBindFragmentTest {
    private val server = StandInServer.shared()
    private val address = "00:11:22:33:AA:BD"
    private val snBytes = byteArrayOf('Z'.code.toByte(), 0x01, 'A'.code.toByte(), 'B'.code.toByte(), 0x23, 0x45,
        'C'.code.toByte(), 'D'.code.toByte(), 0x20, 0x24, 0x01, 'L'.code.toByte())
    private val sn = "Z01AB2345CD202401L"

    @After
    fun tearDown() {
        stopKoin()
        UCache.getCacheForUser().run { token = ""; secret = "" }
    }

    private fun frame(command: Int, vararg payload: Byte) = byteArrayOf(0, 10, (command shr 8).toByte(), command.toByte()) + payload
    private fun text(s: String, size: Int) = s.toByteArray().copyOf(size)

    @Test
    fun aScannedLampJoinsTheChosenWifiAndIsBoundToTheChild() {
        val app = RuntimeEnvironment.getApplication() as Application
        val token = StandInSignIn.signIn(server, "13800000161")
        UCache.getCacheForUser().apply { this.token = token; secret = "secret" }
        OkHttpClient().newCall(Request.Builder().url(System.getProperty("iot.api.host") + "iot-server/api/app/child/create?user_type=1&name=Mia&token=$token")
            .post(FormBody.Builder().build()).build()).execute().close()
        startKoin { androidContext(app); modules(mainModule) }
        ApiServiceBuilder.setApplication(app)
        LoadSirUtil.init()
        CommonParams2.init({ "1.0.0" }, { UCache.getCacheForUser().token }, { UCache.getCacheForUser().secret }, { "15" }, { false }, { "adid" })
        DeviceInfo2.setApplication(app)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        BleManager.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navHost = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
        val nav = navHost.navController
        val graph = nav.navInflater.inflate(R.navigation.nav_graph).apply { startDestination = R.id.bleScanFragment }
        val lamp = BleScanItem(ScanSuccessResult(adapter.getRemoteDevice(address), "作业帮护眼灯", sn = sn), AddDeviceModel(model = "201", series = "2"))
        nav.setGraph(graph, bundleOf("initial_device_list" to arrayOf(lamp), "mode" to BleScanViewModel.Mode.Just4Result))
        fun page(): View? = navHost.childFragmentManager.primaryNavigationFragment?.view

        // the scan page shows its list with the lamp's row; a tap on it opens the lamp's bind page
        fun lampRow() = page()?.findViewById<RecyclerView>(R.id.rc_ble_scan_list)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { list.getChildViewHolder(it).itemViewType == BleItem.TYPE_SCAN_RESULT }
        }
        idleUntil { lampRow() != null }
        assertTrue(page()!!.findViewById<RecyclerView>(R.id.rc_ble_scan_list).height > 0)
        tap(lampRow()!!)
        idleUntil { nav.currentDestination?.id == R.id.lampBindFragment && shadowOf(adapter.getRemoteDevice(address)).bluetoothGatts.isNotEmpty() }

        // the lamp answers over GATT (the page's own connect, and its Bluetooth observer's first value connecting again): connected, MTU, handshake with its serial, signature, device info
        val settle = System.currentTimeMillis() + 1500
        idleUntil { System.currentTimeMillis() > settle }
        val device = adapter.getRemoteDevice(address)
        val gatt: BluetoothGatt = shadowOf(device).bluetoothGatts.last()
        val response = StandInGaia.connect(device, gatt)
        fun sent(command: Int) = shadowOf(gatt).latestWrittenBytes?.let { it.size >= 4 && it[2] == (command shr 8).toByte() && it[3] == command.toByte() } == true
        @Suppress("DEPRECATION")
        fun answer(packet: ByteArray) {
            response.value = packet
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, response)
        }
        idleUntil { BleManager.isGaiaReady() }
        shadowOf(gatt).gattCallback.onMtuChanged(gatt, 244, BluetoothGatt.GATT_SUCCESS)
        idleUntil { sent(0x5001) }
        answer(frame(0xD001, 0, 1, 8, 1, *snBytes))
        idleUntil { sent(0x5002) }
        answer(frame(0xD002, 0, *ByteArray(16) { (0xA0 + it).toByte() }))
        idleUntil { sent(0x5004) }
        answer(frame(0xD004, 0, 80, 0, *text("1.2.3", 5), *text("Z01", 30), 0))

        // the phone's Wi-Fi is not taken as the lamp's: the lamp scans, its list shows the network it found
        idleUntil { nav.currentDestination?.id == R.id.lampWifiListFragment && sent(0x50D2) }
        answer(frame(0x50D3, 1, 1, 1, *text("Home", 32), 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0, 2, 1, 0))
        val wifiList = { page()?.findViewById<RecyclerView>(R.id.rc_wifi_list) }
        idleUntil { (wifiList()?.childCount ?: 0) > 0 }
        tap(wifiList()!!.getChildAt(0))

        // the password page names the chosen network; Next sends it with the password to the lamp
        idleUntil { nav.currentDestination?.id == R.id.lampWifiPassWordFragment && page()?.findViewById<View>(R.id.tv_next) != null }
        assertEquals("Home", page()!!.findViewById<EditText>(R.id.ed_wifi_name).text.toString())
        page()!!.findViewById<EditText>(R.id.ed_wifi_password).setText("secret-42")
        tap(page()!!.findViewById<View>(R.id.tv_next))
        idleUntil { nav.currentDestination?.id == R.id.lampBindingFragment && sent(0x50D5) }
        assertEquals(R.id.lampBindingFragment, nav.currentDestination?.id)
        val wifi = shadowOf(gatt).latestWrittenBytes!!
        assertTrue(wifi.joinToString(","), sent(0x50D5))
        assertEquals(listOf<Byte>(0x11, 0x22, 0x33, 0x44, 0x55, 0x66), wifi.slice(4 until 10))
        assertEquals("secret-42", String(wifi.copyOfRange(10, 19)))

        // the lamp reports the Wi-Fi joined; the child is chosen and the lamp is bound to it on the server
        answer(frame(0x50D6, 5, *text("Home", 32)))
        val binding = navHost.childFragmentManager.primaryNavigationFragment!!
        val dialog = { binding.childFragmentManager.fragments.filterIsInstance<SelectUserDialogFragment>().firstOrNull()?.view }
        @Suppress("UNCHECKED_CAST")
        val children = { dialog()?.findViewById<RecyclerView>(R.id.rc_user_list)?.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? }
        idleUntil { (children()?.itemCount ?: 0) > 1 }
        val rows = dialog()!!.findViewById<RecyclerView>(R.id.rc_user_list)
        children()!!.run { createViewHolder(rows, getItemViewType(0)).also { bindViewHolder(it, 0) } }.itemView.performClick()
        tap(dialog()!!.findViewById<View>(R.id.tv_sure))
        idleUntil { nav.currentDestination?.id == R.id.lampManagerFragment }
        assertEquals(R.id.lampManagerFragment, nav.currentDestination?.id)
        val bound = nav.currentBackStackEntry!!.arguments!!.get("device") as Device
        assertEquals(sn, bound.sn)
        assertEquals(1, bound.bindChildIds?.size)
        assertTrue(sent(0x5006))
    }
}
