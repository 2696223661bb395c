package com.syronix.iot.union.ui.devicebind.headset.binding

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.ble.gaia.AdvertisingParser
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.ui.devicebind.headset.tipsdialog.BleBindFailedDialogFragment
import com.syronix.iot.union.ui.devicebind.headset.tipsdialog.UserIdDismatchDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInGaia
import standin.StandInPages
import standin.StandInServer
import standin.StandInSignIn
import java.time.Duration

/** The headset bind's failures: a headset another parent has bound names that parent; a headset that never answers the connection ends in the failed dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class HeadSetBindFailedDialogsTest {

    private var page: NavHostFragment? = null

    /** Closes the page: a failed page's view model would otherwise stay on the Bluetooth state and bind again in later tests. */
    @After
    fun tearDown() {
        page?.let { it.parentFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss() }
        StandInPages.letLateWorkFinish()
        stopKoin()
    }

    private val sn = byteArrayOf('1'.code.toByte(), 0x01, 'C'.code.toByte(), 'D'.code.toByte(), 0x23, 0x45,
        'E'.code.toByte(), 'F'.code.toByte(), 0x20, 0x24, 0x01, '7'.code.toByte())

    /** The binding page for a headset found at [address], as the scan page opens it. */
    private fun bindingPage(address: String): NavHostFragment {
        StandInServer.shared()
        StandInPages.startApp()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val name = "碳氧耳机".toByteArray()
        val fields = byteArrayOf(1, 2, 12) + sn + byteArrayOf(1, 0, 6, 0, 0x11, 0x22, 0x33, 0xAA.toByte(), 0x07, 0)
        val record = byteArrayOf((name.size + 1).toByte(), 0x09) + name + byteArrayOf((fields.size + 3).toByte(), 0xFF.toByte(), 0x34, 0x12) + fields
        val scan = AdvertisingParser.parse(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(record))
        return StandInPages.openGraphAt(R.id.headSetBindingFragment, bundleOf("mBindMode" to BindMode.JustBindDevice, "mScanResult" to scan,
            "mDeviceInfo" to AddDeviceModel(model = "101", series = "1", showName = "Headset"))).also { page = it }
    }

    private fun <T> dialog(host: NavHostFragment, cls: Class<T>, step: () -> Unit = {}): T {
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        var found: T? = null
        StandInSignIn.idleUntil {
            step()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            found = all(host.requireActivity().supportFragmentManager.fragments).filterIsInstance(cls).firstOrNull { (it as Fragment).view != null }
            found != null
        }
        return found!!
    }

    @Test
    fun aHeadsetAnotherParentHasBoundNamesThatParent() {
        val server = StandInServer.shared()
        val body = FormBody.Builder().add("btcode", "0102").add("cid", "0").add("sn", "101CD2345EF2024017").build()
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/bind/bluetooth/confirm")
            .header("token", StandInSignIn.signIn(server, "13900000041")).post(body).build()).execute().close()
        val host = bindingPage("00:11:22:33:AA:07")
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:AA:07")
        var answers: (() -> Unit)? = null
        val owner = dialog(host, UserIdDismatchDialogFragment::class.java) {
            val gatt = shadowOf(device).bluetoothGatts.firstOrNull()
            if (answers == null && gatt != null) answers = StandInGaia.answeringBind(gatt, StandInGaia.connect(device, gatt), sn)
            answers?.invoke()
        }
        assertEquals("13900000041", owner.requireView().findViewById<TextView>(R.id.tv_content_phone).text.toString())
    }

    @Test
    fun aHeadsetThatNeverAnswersTheConnectionEndsInTheFailedDialog() {
        val host = bindingPage("00:11:22:33:AA:08")
        // the page waits 20 seconds for the connection
        dialog(host, BleBindFailedDialogFragment::class.java) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) }
    }
}
