package com.syronix.iot.union.ui.machine

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import app.router2.RouterHelper
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.idle
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.mid.app_api.api.AppIdentityModeAPI
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.machine.fragment.MachineTimeFragment
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import standin.AppStartTest
import standin.StandInPages

/** A hybrid page's router action with a pad control link opens the pad control route page, which shows that control of the pad once the account is in parent mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
class PadControlRouteActivityTest : AppStartTest() {

    @Test
    fun aPadTimeLinkFromAHybridPageOpensThePadsTimeControl() {
        val main = signInFromLaunch("13800000000")
        waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        assertTrue(RouterHelper.handleUrl(main, "iotunion://union/hybrid?url=" + Uri.encode("http://127.0.0.1/static/parent.html")))
        val page = Robolectric.buildActivity(IoTUnionHybridActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // the parent has switched the account to parent mode
        val identity = StandInPages.api(AppIdentityModeAPI::class.java)
        runBlocking { identity.requestIdentityModeUpdate("1") }
        try {
            assertTrue(page.webView.callAction("app_iot_router", JSONObject().put("url", "iotunion://union/pad/time?device_id=30701&child_id=20001"), "cb"))
            idle()
            val started = shadowOf(page).nextStartedActivity
            assertEquals(PadControlRouteActivity::class.java.name, started.component?.className)
            val route = Robolectric.buildActivity(PadControlRouteActivity::class.java, started).setup().get()
            // past the gate, the pad's time control shows the school-day total the stand-in keeps for the pad
            val time = waitFor { fragments(route).filterIsInstance<MachineTimeFragment>().firstOrNull()?.takeIf { it.view != null && it.mTvWeekdayTotalTime.text.isNotEmpty() } }
            assertEquals("1小时", time.mTvWeekdayTotalTime.text.toString())
        } finally {
            runBlocking { identity.requestIdentityModeUpdate("0") }
        }
    }
}
