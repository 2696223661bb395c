package com.syronix.iot.union.ui.lanletia

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.ui.home.fragment.DeviceIntroFragment
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.device.PadManagerFragment
import com.syronix.iot.union.ui.devicecontrol.lamp.LampDetailNewFragment
import com.syronix.iot.union.ui.pad.fragment.InputPasswordForUnbindPadFragment
import com.syronix.iot.union.ui.pad.fragment.PadDetailFragment
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.dialog.NewNormalPicDialogFragment
import com.syronix.iot.union.ui.garvavia.dialog.AddUserDialogFragment
import com.syronix.iot.union.ui.garvavia.dialog.DeviceApplyTipsDialog
import com.syronix.iot.union.ui.garvavia.fragment.AddDeviceApplyAuthorizeFragment
import com.syronix.iot.union.ui.main.device.DeviceMainFragment
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.other.HelpCenterActivity
import com.syronix.iot.union.ui.other.fragment.HelpCenterFragment
import dialog.IotPageUrls
import com.syronix.iot.union.zoomimagelib2.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import standin.AppStartTest
import standin.StandInServer
import standin.StandInSignIn

/** Binding by QR code from the app: the empty device tab's add entry opens the scan page, a picture of the code is read, and the device is bound or applied for
 *  (or, bound by the account already, the tips say the account manages it; a K9 watch's code instead tells to bind it in the watch's own app). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class, shadows = [QRScanActivityTest.PickedPicture::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LanleTiaFragmentTest : AppStartTest() {

    private val server = StandInServer.shared()

    /** Answers the data of the stand-in's answer. */
    private fun post(phone: String, api: String, vararg fields: Pair<String, String>): org.json.JSONObject? {
        val body = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(server.baseUrl() + "iot-server/api/app/" + api)
            .header("token", StandInSignIn.signIn(server, phone)).post(body).build()
        return OkHttpClient().newCall(request).execute().use { org.json.JSONObject(it.body!!.string()).optJSONObject("data") }
    }

    /** A parent of their own with [children] (Kim as Mum first) and no device signs in; the device tab's add entry scans a picture of [code]
     *  (after [meanwhile], once the tab shows no device); answers the main screen. */
    private fun scanFromTheEmptyDeviceTab(phone: String, code: String, vararg children: String = arrayOf("Kim"), meanwhile: () -> Unit = {}): MainActivity {
        val (main, started, scan) = scanOnTheEmptyDeviceTab(phone, code, *children, meanwhile = meanwhile)
        waitAsTimePasses { scan.isFinishing.takeIf { it } }
        shadowOf(main).receiveResult(started.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        return main
    }

    /** As [scanFromTheEmptyDeviceTab], up to the scan page reading the picture; answers the main screen, the scan's request and the scan page. */
    private fun scanOnTheEmptyDeviceTab(phone: String, code: String, vararg children: String, meanwhile: () -> Unit = {}): Triple<MainActivity, ShadowActivity.IntentForResult, QRScanActivity> {
        val (main, started, scan) = openTheScanPage(phone, *children, meanwhile = meanwhile)
        val app = RuntimeEnvironment.getApplication()
        tap(scan.findViewById<TextView>(id("tv_album")))
        val pick = shadowOf(scan).nextStartedActivityForResult
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(QRScanActivityTest.qrPicture(app, code)))
        return Triple(main, started, scan)
    }

    /** A parent of their own with [children] and no device signs in and taps the device tab's add entry (after [meanwhile]); answers the main screen, the scan's request and the scan page. */
    private fun openTheScanPage(phone: String, vararg children: String, meanwhile: () -> Unit = {}): Triple<MainActivity, ShadowActivity.IntentForResult, QRScanActivity> {
        children.forEach { post(phone, "child/create", "name" to it, "grade" to "3", "role_name" to if (it == "Kim") "Mum" else "Dad") }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = signInFromLaunch(phone)
        val pager = waitAsTimePasses { fragments(main).filterIsInstance<MainPagerFragment>().firstOrNull()?.takeIf { it.tabLayout != null } }
        pager.tabLayout!!.getTabAt(1)!!.select()
        val add = waitAsTimePasses { main.findViewById<View>(id("ll_apply"))?.takeIf { it.isShown } }
        meanwhile()
        tap(add)
        val started = waitAsTimePasses { shadowOf(main).nextStartedActivityForResult }
        return Triple(main, started, Robolectric.buildActivity(QRScanActivity::class.java, started.intent).setup().get())
    }

    /** The scan page's supported-devices link closes it; the device tab opens the supported-devices page, which lists the devices the server offers. */
    @Test
    fun theScanPagesSupportedDevicesLinkOpensTheSupportedDevicesPage() {
        val (main, _, scan) = openTheScanPage("13900000038", "Kim")
        tap(scan.findViewById(id("tv_qr_scan_help")))
        assertTrue(scan.isFinishing)
        val page = waitAsTimePasses { fragments(main).filterIsInstance<DeviceIntroFragment>().firstOrNull()?.view?.takeIf { "Learning pad" in texts(it) } }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Watch", "Pen")))
    }

    /** A pad unbound from its card (settings, unbind, the parent password) is no longer the current device: the tab row goes to the
     *  first tab, and the device tab then shows the account's other device. */
    @Test
    fun anUnboundPadLeavesTheFirstTabSelectedAndTheDeviceTabShowsTheOtherDevice() {
        val phone = "13900000039"
        val kim = post(phone, "child/create", "name" to "Kim", "grade" to "3", "role_name" to "Mum")!!.getLong("child_id").toString()
        // bound on another phone of the account: the pad (with the parent password its bind set), then a lamp
        val pad = post(phone, "bind/qr/confirm", "qrcode" to "SN0739", "cids" to kim, "series" to "7")!!.getLong("device_id")
        post(phone, "pad/reset_control_pwd", "device_id" to "$pad", "pad_control_pwd" to "135790")
        post(phone, "bind/qr/confirm", "qrcode" to "SN0239", "cids" to kim, "series" to "2")
        val main = signInFromLaunch(phone)
        val pager = openTheDeviceTab(main, "Kim")
        val card = waitAsTimePasses { fragments(main).filterIsInstance<PadDetailFragment>().firstOrNull()?.takeIf { it.isResumed } }
        tap(card.getListAdapter().headerLayout!!.findViewById(id("round_constraint_layout")))
        val settings = waitAsTimePasses { fragments(main).filterIsInstance<PadManagerFragment>().firstOrNull()?.view }
        tapLater(settings.findViewById(id("tv_unbind")))
        val ask = waitAsTimePasses { fragments(main).filterIsInstance<InputPasswordForUnbindPadFragment>().firstOrNull()?.view }
        "135790".forEach { tap(ask.findViewById(id("tv_input_password_key_$it"))) }

        waitAsTimePasses { fragments(main).firstOrNull { it is MainPagerFragment && it.isResumed } }
        waitAsTimePasses { pager.viewPager?.currentItem?.takeIf { it == 0 } }
        pager.tabLayout!!.getTabAt(1)!!.select()
        val lamp = waitAsTimePasses { fragments(main).filterIsInstance<LampDetailNewFragment>().firstOrNull()?.takeIf { it.isResumed } }
        assertTrue(fragments(main).none { it is PadDetailFragment })
        assertEquals("SN0239", (lamp.requireArguments().getSerializable("device_info") as Device).sn)
    }

    @Test
    fun aNewDevicesCodeIsBoundToTheChosenChildAndTheDeviceTabShowsIt() {
        val main = scanFromTheEmptyDeviceTab("13900000031", "https://bind.example/q?qr=SN0631&type=qr")
        val bind = waitAsTimePasses { fragments(main).filterIsInstance<LanleTiaFragment>().firstOrNull()?.view }
        val pick = waitAsTimePasses { fragments(main).filterIsInstance<AddUserDialogFragment>().firstOrNull()?.view }
        val kim = waitAsTimePasses { pick.findViewById<RecyclerView>(id("rc_user_list")).getChildAt(0) }
        assertTrue(texts(kim).toString(), "Kim" in texts(kim))
        tap(kim)
        tap(pick.findViewById(id("tv_sure")))
        waitAsTimePasses { fragments(main).filterIsInstance<AddUserDialogFragment>().none() }
        tapLater(bind.findViewById(id("iv_back")))
        val deviceTab = waitAsTimePasses { fragments(main).filterIsInstance<DeviceMainFragment>().firstOrNull { it.isResumed } }
        waitAsTimePasses { texts(deviceTab.requireView()).firstOrNull { "Watch W1" in it } } // the name the server made the device with
    }

    @Test
    fun aCodeOfADeviceAnotherParentOwnsOpensTheApplicationWhichThatParentAgreesTo() {
        val owner = "13900000032"
        val ben = post(owner, "child/create", "name" to "Ben", "grade" to "3", "role_name" to "Dad")!!.getLong("child_id")
        post(owner, "bind/qr/confirm", "qrcode" to "SN0932", "cids" to "$ben", "series" to "6")
        val main = scanFromTheEmptyDeviceTab("13900000033", "https://bind.example/q?qr=SN0932&type=qr", "Kim", "Lee")
        val page = waitAsTimePasses { fragments(main).filterIsInstance<AddDeviceApplyAuthorizeFragment>().firstOrNull()?.view }
        assertTrue(texts(page).toString(), "13900000032(Dad)" in texts(page)) // the admin, with the admin's relationship to the device's child
        // the child applying, with the relationship the account gave that child
        val kim = waitAsTimePasses { page.findViewById<RecyclerView>(id("rl_child")).run { (0 until childCount).map { getChildAt(it) }.firstOrNull { "Kim" in texts(it) } } }
        tap(kim)
        assertEquals("Mum", page.findViewById<TextView>(id("tv_relationship")).text.toString())
        tapLater(page.findViewById(id("tv_apply")))
        waitAsTimePasses { ShadowToast.getTextOfLatestToast()?.takeIf { it == "申请成功等待对方同意" } }
        assertEquals("申请成功等待对方同意", ShadowToast.getTextOfLatestToast())
        waitAsTimePasses { fragments(main).none { it is AddDeviceApplyAuthorizeFragment }.takeIf { it } }

        // the owner agrees on the owner's phone (the message the application left); the applicant's device tab, shown again, has the watch
        val messages = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/msgcenter/listByType")
            .header("token", StandInSignIn.signIn(server, owner)).build()).execute().use { org.json.JSONObject(it.body!!.string()).getJSONArray("data") }
        val application = (0 until messages.length()).map { messages.getJSONObject(it) }.single { it.optString("applicant") == "13900000033" }
        post(owner, "share/confirm", "msgId" to application.getString("msgId"))
        val pager = fragments(main).filterIsInstance<MainPagerFragment>().single()
        tapLater(pager.tabLayout!!.getTabAt(0)!!.view)
        tapLater(pager.tabLayout!!.getTabAt(1)!!.view)
        val deviceTab = waitAsTimePasses { fragments(main).filterIsInstance<DeviceMainFragment>().firstOrNull { it.isResumed } }
        waitAsTimePasses { texts(deviceTab.requireView()).firstOrNull { "Watch W1" in it } }
    }

    @Test
    fun theCodeOfADeviceTheAccountItselfBoundMeanwhileSaysTheAccountManagesIt() {
        val phone = "13900000034"
        val main = scanFromTheEmptyDeviceTab(phone, "https://bind.example/q?qr=SN0634&type=qr") {
            post(phone, "bind/qr/confirm", "qrcode" to "SN0634", "cids" to "", "series" to "6") // bound on another phone of the account
        }
        val tips = waitAsTimePasses { fragments(main).filterIsInstance<DeviceApplyTipsDialog>().firstOrNull()?.view }
        assertEquals(main.getString(R.string.App_dialog_device_apply_manager), tips.findViewById<TextView>(id("tv_title")).text.toString())
        tap(tips.findViewById(id("tv_sure")))
        waitAsTimePasses { fragments(main).none { it is DeviceApplyTipsDialog }.takeIf { it } }
    }

    @Test
    fun aK9WatchsCodeTellsOnTheScanPageToBindItInTheWatchsOwnApp() {
        val (_, _, scan) = scanOnTheEmptyDeviceTab("13900000035", "605060000000000001", "Kim")
        val dialog = waitAsTimePasses { fragments(scan).filterIsInstance<NewNormalPicDialogFragment>().firstOrNull()?.view }
        assertEquals(scan.getString(R.string.scan_k9_download_app_dialog_title), dialog.findViewById<TextView>(id("tv_title")).text.toString())
        tapLater(dialog.findViewById(id("tv_right")))
        val download = waitAsTimePasses { shadowOf(scan).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("https://watch.example/watchdownload", download.dataString)
    }

    /** A code that names no device leaves the scan page open; its help opens the help centre's page, with the help address, in an activity of its own. */
    @Test
    fun theScanPagesHelpOpensTheHelpCentre() {
        val (_, _, scan) = scanOnTheEmptyDeviceTab("13900000036", "https://bind.example/q?type=qr", "Kim")
        waitAsTimePasses { ShadowToast.getTextOfLatestToast() }
        tap(scan.findViewById<View>(id("tv_help")))
        val started = waitAsTimePasses { shadowOf(scan).nextStartedActivity }
        assertEquals(HelpCenterActivity::class.java.name, started.component?.className)
        val centre = Robolectric.buildActivity(HelpCenterActivity::class.java, started).setup().get()
        val help = waitAsTimePasses { centre.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<HelpCenterFragment>().firstOrNull()?.takeIf { it.view != null } }
        val url = help.requireArguments().getString("arg_url")!!
        assertTrue(url, url.startsWith(IotPageUrls.helpUrlWithParams().substringBefore("?")))
    }
}
