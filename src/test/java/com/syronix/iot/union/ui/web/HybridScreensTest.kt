package com.syronix.iot.union.ui.web

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.router2.RouterHelper
import com.google.gson.Gson
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.idle
import com.syronix.iot.union.StartToHomeTest.Companion.pastSplash
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.HybridWithDialogActivity
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.dialog.ActionSheetDialogFragment
import com.syronix.iot.union.ui.other.fragment.InjectPhotoSelectorFragment
import com.syronix.iot.union.ui.InitActivity
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.settings.SettingFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import dialog.IotPageUrls
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.AppStartTest
import standin.StandInPages

/** The hybrid screens from their callers: a hybrid-site link the router takes on the main screen, the settings' agreement rows (their pages
 *  from the server stand-in), the watch's disconnect help, the pad control guide's setting step;
 *  a hybrid page's picture request opens the photo selector's sheet, whose album row opens the picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
class HybridScreensTest : AppStartTest() {

    @Test
    fun aHybridSiteLinkOnTheMainScreenOpensTheEmbeddedHybridPage() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, InitActivity::class.java.name)
        val init = Robolectric.buildActivity(InitActivity::class.java, launch).setup().get()
        init.findViewById<View>(id("tv_agree")).performClick()
        idle()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(init).nextStartedActivity).setup().get()
        pastSplash()
        waitFor<View> { main.findViewById(id("et_phone")) }

        assertTrue(RouterHelper.handleUrl(main, "https://hybridsite.test/static/mall.html?a=1"))
        val page = waitFor { fragments(main).filterIsInstance<IotHybridFragment>().firstOrNull()?.takeIf { it.view != null } }
        assertEquals("https://hybridsite.test/static/mall.html?a=1", shadowOf(page.webView).lastLoadedUrl)
    }

    @Test
    fun theSettingsAgreementRowsLoadTheirPagesFromTheStandIn() {
        val main = signInFromLaunch("13800000000")
        val pager = waitFor { fragments(main).filterIsInstance<MainPagerFragment>().firstOrNull()?.takeIf { (it.tabLayout?.tabCount ?: 0) >= 3 } }
        tap(pager.tabLayout!!.getTabAt(2)!!.view)
        Thread.sleep(600) // the app drops a tap within 500 ms of the last
        tap(waitFor { main.findViewById<View>(id("cl_setting"))?.takeIf { it.isShown } })
        for ((row, url) in listOf("cl_user_protocol" to IotPageUrls.serviceUrl(), "cl_privacy_policy_child" to IotPageUrls.kidUrl(), "cl_privacy_policy" to IotPageUrls.privacyUrl())) {
            Thread.sleep(600)
            tap(waitFor { fragments(main).filterIsInstance<SettingFragment>().firstOrNull { it.isResumed }?.view?.findViewById<View>(id(row)) })
            val page = waitFor { fragments(main).filterIsInstance<IoTUnionHybridFragment>().firstOrNull { it.isResumed && it.view != null } }
            val loaded = shadowOf(page.webView).lastLoadedUrl
            assertTrue(loaded, loaded.startsWith(url))
            // the stand-in answers what the page loads as a page
            OkHttpClient().newCall(Request.Builder().url(loaded).build()).execute().use {
                assertEquals(200, it.code)
                assertTrue(row, it.header("Content-Type")!!.startsWith("text/html"))
            }
            main.onBackPressedDispatcher.onBackPressed()
        }
    }

    @Test
    fun theWatchsDisconnectHelpOpensItsHybridPage() {
        val args = Bundle().apply { putLong("childId", 20001L); putLong("deviceId", 30601L); putBoolean("isOnline", true) }
        val host = StandInPages.openGraphAt(R.id.longEnduranceFragment, args)
        val watch = waitFor { host.childFragmentManager.primaryNavigationFragment?.view }
        watch.findViewById<View>(R.id.cl_disconnect).performClick()
        val page = waitFor { (host.childFragmentManager.primaryNavigationFragment as? IoTUnionHybridFragment)?.takeIf { it.view != null } }
        assertEquals(IotPageUrls.watchNoNetworkUrl(), shadowOf(page.webView).lastLoadedUrl)
    }

    @Test
    fun thePadControlGuidesSettingStepOpensTheHybridPageOverItsDialog() {
        val pad = Gson().fromJson("""{"id":30701,"sn":"SN0701","device_type":"701","series":"7"}""", Device::class.java)
        val host = StandInPages.openGraphAt(R.id.controlGuideFragment, Bundle().apply { putSerializable("device", pad) })
        val guide = waitFor { host.childFragmentManager.primaryNavigationFragment?.view }
        tap(guide.findViewById(R.id.rtv_start))
        tapLater(guide.findViewById(R.id.rtv_start))
        val request = shadowOf(host.requireActivity() as FragmentActivity).nextStartedActivityForResult
        assertEquals(HybridWithDialogActivity::class.java.name, request.intent.component?.className)
        val page = Robolectric.buildActivity(HybridWithDialogActivity::class.java, request.intent).setup().get()
        idle()
        assertEquals(IotPageUrls.padPControlPanelUrl() + "?hideBackBtn=1", request.intent.getStringExtra(BaseCacheHybridActivity.INPUT_URL))
        assertTrue(page.supportFragmentManager.fragments.any { it === page.clickNextDialog })
    }

    @Test
    fun aHybridPagesPictureRequestOffersCameraAndAlbumAndTheAlbumOpensThePicker() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(RouterHelper.handleUrl(caller, "iotunion://union/hybrid?url=http%3A%2F%2F127.0.0.1%2Fstatic%2Fparent.html"))
        val page = Robolectric.buildActivity(IoTUnionHybridActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        assertTrue(page.webView.callAction("core_fetchImg", JSONObject(), "onImg")) // as the page's script asks
        val sheet = waitFor { fragments(page).filterIsInstance<ActionSheetDialogFragment>().firstOrNull()?.view }
        assertTrue(fragments(page).any { it is InjectPhotoSelectorFragment })
        val rows = sheet.findViewById<android.view.ViewGroup>(R.id.rl_actionsheet_container)
        assertEquals(listOf(R.string.app_user_profile_take_picture, R.string.app_user_profile_album, R.string.app_cancel).map { app.getString(it) },
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_item).text.toString() })
        rows.getChildAt(1).findViewById<View>(R.id.tv_item).performClick()
        val pick = waitFor { shadowOf(page).nextStartedActivityForResult }
        assertEquals(android.content.Intent.ACTION_PICK, pick.intent.action)
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.data)
    }
}
