package com.syronix.iot.union.ui.web

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.router2.RouterHelper
import com.google.gson.Gson
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.idle
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.HybridWithDialogActivity
import com.syronix.iot.union.ui.InitActivity
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import dialog.IotPageUrls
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

/** The hybrid screens from their callers: a hybrid-site link the router takes on the main screen, the watch's disconnect help, the pad control guide's setting step. */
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
        waitFor<View> { main.findViewById(id("et_phone")) }

        assertTrue(RouterHelper.handleUrl(main, "https://hybridsite.test/static/mall.html?a=1"))
        val page = waitFor { fragments(main).filterIsInstance<IotHybridFragment>().firstOrNull()?.takeIf { it.view != null } }
        assertEquals("https://hybridsite.test/static/mall.html?a=1", shadowOf(page.webView).lastLoadedUrl)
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
        guide.findViewById<View>(R.id.rtv_start).performClick()
        idle()
        guide.findViewById<View>(R.id.rtv_start).performClick()
        val request = shadowOf(host.requireActivity() as FragmentActivity).nextStartedActivityForResult
        assertEquals(HybridWithDialogActivity::class.java.name, request.intent.component?.className)
        val page = Robolectric.buildActivity(HybridWithDialogActivity::class.java, request.intent).setup().get()
        idle()
        assertEquals(IotPageUrls.padPControlPanelUrl() + "?hideBackBtn=1", request.intent.getStringExtra(BaseCacheHybridActivity.INPUT_URL))
        assertTrue(page.supportFragmentManager.fragments.any { it === page.clickNextDialog })
    }
}
