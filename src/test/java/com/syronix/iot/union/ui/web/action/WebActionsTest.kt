package com.syronix.iot.union.ui.web.action

import android.net.Uri
import androidx.fragment.app.DialogFragment
import app.router2.RouterHelper
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.idle
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest

/** A hybrid page the router opens from the main screen of the signed-in seed account: each action the page calls reaches its handler and answers the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebActionsTest : AppStartTest() {

    @Test
    fun eachActionAPageCallsReachesItsHandlerAndAnswersThePage() {
        val main = signInFromLaunch("13800000000")
        waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        assertTrue(RouterHelper.handleUrl(main, "iotunion://union/hybrid?url=" + Uri.encode("http://127.0.0.1/static/parent.html")))
        val page = Robolectric.buildActivity(IoTUnionHybridActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        fun call(action: String, params: JSONObject = JSONObject()): String {
            assertTrue(action, page.webView.callAction(action, params, "cb"))
            idle()
            return shadowOf(page.webView).lastEvaluatedJavascript
        }
        fun answer(action: String, params: JSONObject = JSONObject()) = JSONObject(call(action, params).removePrefix("cb(").removeSuffix(")"))

        assertEquals("138****0000", answer("getuserinfo").getString("maskPhone"))
        answer("app_iot_device_info", JSONObject().put("deviceId", 30101)).let {
            assertEquals("SN0101", it.getString("sn"))
            assertEquals("Learning machine", it.getString("name"))
        }
        assertFalse(page.webView.callAction("app_iot_no_such_action", JSONObject(), "cb"))

        assertEquals(0, answer("app_iot_parental_control_get_biometric_state").getInt("state"))
        call("app_iot_parental_control_set_biometric_state", JSONObject().put("state", 1))
        assertEquals(1, answer("app_iot_parental_control_get_biometric_state").getInt("state"))
        assertEquals(0, answer("app_iot_biometric_supportlist").getJSONArray("supportList").length())

        // no WeChat on this phone: the share answers so
        assertEquals("cb(\"您还没有安装微信\")", call("core_share", JSONObject().put("url", "http://127.0.0.1/static/share.html").put("title", "t")))

        // sharing a PDF checks the storage permission first and, without it, explains why it asks
        page.webView.callAction("app_iot_share_pdf", JSONObject().put("pdfUrl", "http://127.0.0.1/static/a.pdf"), "cb")
        idle()
        val explain = page.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertTrue(texts(explain.dialog!!.window!!.decorView).contains(page.getString(R.string.storage_permission_title)))
        explain.dismiss()
        idle()

        page.webView.callAction("openWindow", JSONObject().put("url", "http://127.0.0.1/static/other.html"), "cb")
        val window = shadowOf(page).nextStartedActivity
        assertEquals(IoTUnionHybridActivity::class.java.name, window.component?.className)
        assertTrue(window.extras!!.keySet().any { window.extras!!.get(it) == "http://127.0.0.1/static/other.html" })

        // while the page listens, back goes to the page; then the page's exit closes it
        call("app_iot_listen_native_back", JSONObject().put("isListen", true))
        page.onBackPressed()
        assertFalse(page.isFinishing)
        assertEquals("window.nativeCallback && window.nativeCallback({\"action_type\":\"nativeBack\",\"data\":\"\"})",
            shadowOf(page.webView).lastEvaluatedJavascript)
        call("exit")
        assertTrue(page.isFinishing)
    }
}
