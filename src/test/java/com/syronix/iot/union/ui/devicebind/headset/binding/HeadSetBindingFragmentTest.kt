package com.syronix.iot.union.ui.devicebind.headset.binding

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AddDeviceList
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.devicebind.headset.bindIntroduction.HeadSetBindIntroductionFragment
import com.syronix.iot.union.ui.devicebind.headset.finddevice.FindBleDeviceDialogFragment
import com.syronix.iot.union.ui.devicebind.headset.selectuser.SelectUserDialogFragment
import com.syronix.iot.union.ui.devicebind.scan.BleScanFragment
import com.syronix.iot.union.ui.device.HeadsetManagerFragment
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.UnbindHeadsetDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.UpgradeFirmwareForHeadsetDialogFragment
import com.syronix.iot.union.ui.mallaudio.fragment.CheckFirmwareForHeadsetFragment
import com.syronix.iot.union.ui.mallaudio.fragment.UpgradeFirmwareForHeadsetFragment
import com.syronix.iot.union.ui.mallaudio.fragment.MallAudioGradePagerFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInGaia
import standin.StandInServer
import standin.StandInSignIn

/** Binding a headset from the home page: two headsets found nearby, the list, one headset's introduction, the scan page, the bind steps over GAIA, the child picked,
 *  the headset's page; then its manager page's firmware check with the upgrade the server offers, a rename and the unbind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HeadSetBindingFragmentTest : AppStartTest() {

    private val phone = "13800000000"

    private fun sn(n: Int) = byteArrayOf('1'.code.toByte(), n.toByte(), 'A'.code.toByte(), 'B'.code.toByte(), 0x23, 0x45,
        'C'.code.toByte(), 'D'.code.toByte(), 0x20, 0x24, 0x01, ('0'.code + n).toByte())

    /** A headset's advertisement: its name, then its serial (model 10n), not bound, and its address. */
    private fun headset(adapter: BluetoothAdapter, n: Int): ScanResult {
        val name = "碳氧耳机-0$n".toByteArray()
        val fields = byteArrayOf(1, 2, 12) + sn(n) + byteArrayOf(1, 0, 6, 0, 0x11, 0x22, 0x33, 0xAA.toByte(), n.toByte(), 0)
        val record = byteArrayOf((name.size + 1).toByte(), 0x09) + name + byteArrayOf((fields.size + 3).toByte(), 0xFF.toByte(), 0x34, 0x12) + fields
        @Suppress("DEPRECATION")
        return ScanResult(adapter.getRemoteDevice("00:11:22:33:AA:0$n"), ScanRecord.parseFromBytes(record), -50, 0)
    }

    private fun rows(page: View): List<View> {
        val list = page.findViewById<RecyclerView>(id("rc_ble_scan_list"))
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(id("tv_device_info")) != null }
    }

    @Test
    fun twoHeadsetsFoundFromTheHomePageOneIsBoundStepByStepToTheChildAndItsPageOpens() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter.bluetoothLeScanner).addScanResult(headset(adapter, 1))
        shadowOf(adapter.bluetoothLeScanner).addScanResult(headset(adapter, 2))
        // the supported models the app keeps from the server's add-device list
        UCache.getCacheForUser().userId = 10001L
        UCache.getUserFlyingCache().save4Key("SupportedDeviceModelList", Gson().fromJson(
            """{"seriesInfos":[{"series":"1","models":[{"model":"101","series":"1","showName":"Headset","isShow":1}]}]}""", AddDeviceList::class.java))
        val main = signInFromLaunch(phone)
        var bound: Device? = null
        try {
            // the home page's scan finds both: the found dialog's check opens the list
            val found = waitAsTimePasses { fragments(main).filterIsInstance<FindBleDeviceDialogFragment>().firstOrNull()?.view }
            tap(found.findViewById(id("tv_confirm")))
            val list = waitAsTimePasses { fragments(main).filterIsInstance<BleScanFragment>().firstOrNull()?.view?.takeIf { rows(it).size == 2 } }
            assertTrue(rows(list).any { "碳氧耳机-02" in texts(it) })
            tap(rows(list).first { "Headset" in texts(it) })
            // the headset's introduction, then its "already paired" link opens the scan page
            val intro = waitAsTimePasses { fragments(main).filterIsInstance<HeadSetBindIntroductionFragment>().firstOrNull()?.view }
            assertEquals("Headset", intro.findViewById<TextView>(id("tv_title")).text.toString())
            tap(intro.findViewById(id("tv_already_bind_bt")))
            val scan = waitAsTimePasses { fragments(main).filterIsInstance<BleScanFragment>().firstOrNull { it.view != null && it.view !== list }?.view?.takeIf { rows(it).size == 2 } }
            tap(rows(scan).first { "Headset" in texts(it) })
            waitAsTimePasses { fragments(main).filterIsInstance<HeadSetBindingFragment>().firstOrNull()?.view }

            // the headset answers the bind steps over GAIA
            val device = adapter.getRemoteDevice("00:11:22:33:AA:01")
            val gatt = waitAsTimePasses { shadowOf(device).bluetoothGatts.firstOrNull() }
            val response = StandInGaia.connect(device, gatt)
            val headsetAnswers = StandInGaia.answeringBind(gatt, response, sn(1))
            val pick = waitAsTimePasses { headsetAnswers(); fragments(main).filterIsInstance<SelectUserDialogFragment>().firstOrNull()?.view }
            val kid = waitAsTimePasses { pick.findViewById<RecyclerView>(id("rc_user_list")).getChildAt(0) }
            assertTrue(texts(kid).toString(), "Kid" in texts(kid))
            tap(kid)
            tap(pick.findViewById(id("tv_sure")))

            // bound: the headset's page opens with the device the server keeps for the child
            val page = waitAsTimePasses { headsetAnswers(); fragments(main).filterIsInstance<MallAudioGradePagerFragment>().firstOrNull { it.view != null } }
            bound = page.getOrgDevice()
            assertEquals("101AB2345CD2024011", bound?.sn)

            // its manager page: the connected headset's version opens the firmware check; unbinding through the headset's dialog ends on the home page
            tapLater(page.requireView().findViewById(id("cl_device_manager")))
            val manager = waitAsTimePasses { fragments(main).filterIsInstance<HeadsetManagerFragment>().firstOrNull()?.view }
            // the server offers a new firmware: the check page shows it and its download opens the upgrade page, whose dialog's confirm pops to
            // the headset settings page; nothing opens that page, so it is on no back stack and the upgrade page stays, whose close goes back
            post("ota/update", "device_id" to "${bound?.id}", "hasUpgrade" to "1", "current_version" to "1.0.2", "to_version" to "1.0.3",
                "update_des" to "Louder", "http_url" to StandInServer.shared().baseUrl() + "ota/headset.bin", "md5" to "0")
            tap(manager.findViewById(id("cl_version")))
            val check = waitAsTimePasses { fragments(main).filterIsInstance<CheckFirmwareForHeadsetFragment>().firstOrNull()?.view
                ?.takeIf { "1.0.3" in it.findViewById<TextView>(id("tv_to_version")).text } }
            assertEquals(View.VISIBLE, check.findViewById<View>(id("cl_download_firmware")).visibility)
            assertEquals(View.GONE, check.findViewById<View>(id("cl_check_firmware")).visibility)
            tapLater(check.findViewById(id("tv_download_firmware")))
            val upgrade = waitAsTimePasses { fragments(main).filterIsInstance<UpgradeFirmwareForHeadsetFragment>().firstOrNull { it.view != null } }
            val done = waitAsTimePasses { fragments(main).filterIsInstance<UpgradeFirmwareForHeadsetDialogFragment>().firstOrNull()?.view }
            tapLater(done.findViewById(id("tv_confirm")))
            waitAsTimePasses { fragments(main).none { it is UpgradeFirmwareForHeadsetDialogFragment }.takeIf { it } }
            assertTrue(upgrade.isResumed)
            tapLater(upgrade.requireView().findViewById(id("iv_back")))
            waitAsTimePasses { fragments(main).filterIsInstance<CheckFirmwareForHeadsetFragment>().firstOrNull { it.isResumed } }
            main.onBackPressedDispatcher.onBackPressed()
            Thread.sleep(600)
            // a new name saved from its row shows on the page
            val managerPage = waitAsTimePasses { fragments(main).filterIsInstance<HeadsetManagerFragment>().firstOrNull { it.isResumed }?.view }
            tap(managerPage.findViewById(id("cl_device_name")))
            val rename = waitAsTimePasses { fragments(main).filterIsInstance<EditRelationshipNameDialogFragment>().firstOrNull()?.view }
            rename.findViewById<EditText>(id("et_content")).setText("Kid's headset")
            tapLater(rename.findViewById(id("tv_confirm")))
            waitAsTimePasses { managerPage.findViewById<TextView>(id("tv_device_name")).text.toString().takeIf { it == "Kid's headset" } }
            tapLater(managerPage.findViewById(id("tv_unbind")))
            val unbind = waitAsTimePasses { fragments(main).filterIsInstance<UnbindHeadsetDialogFragment>().firstOrNull()?.view }
            tapLater(unbind.findViewById(id("tv_confirm")))
            waitAsTimePasses { headsetAnswers(); fragments(main).filterIsInstance<MainPagerFragment>().firstOrNull { it.isResumed } }
            bound = null
        } finally {
            bound?.id?.let { unbind(it) }
        }
    }

    private fun unbind(deviceId: Long) = post("bind/unbind/onekey", "device_id" to deviceId.toString(), "cid" to "0")

    private fun post(api: String, vararg fields: Pair<String, String>) {
        val server = StandInServer.shared()
        val body = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(server.baseUrl() + "iot-server/api/app/" + api)
            .header("token", StandInSignIn.signIn(server, phone)).post(body).build()
        OkHttpClient().newCall(request).execute().close()
    }
}
