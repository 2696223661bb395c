package com.syronix.iot.union.fingerpr.activity

import android.hardware.fingerprint.FingerprintManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.router2.RouterHelper
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.other.InnerBrowserActivity
import com.syronix.iot.union.zoomimagelib2.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import standin.AppStartTest
import standin.StandInPages

/** The fingerprint check screen as a hybrid page's biometric call opens it for a result; its answer goes back to the page. */
@RunWith(RobolectricTestRunner::class)
class BiometricActivityTest : AppStartTest() {

    @Before
    fun app() = StandInPages.startApp()

    private lateinit var page: IoTUnionHybridActivity

    /** The hybrid page as the router opens it, and the check screen its `app_iot_biometric` call starts. */
    private fun callFromPage(helpText: String? = null, helpLink: String? = null): BiometricActivity {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(RouterHelper.handleUrl(caller, "iotunion://union/hybrid?url=http%3A%2F%2F127.0.0.1%2Fstatic%2Fparent.html"))
        page = Robolectric.buildActivity(IoTUnionHybridActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val params = JSONObject().put("type", 2).put("helpText", helpText).put("helpLink", helpLink)
        assertTrue(page.webView.callAction("app_iot_biometric", params, "onBiometric"))
        val request = shadowOf(page).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(BiometricActivity::class.java, request.intent).setup().get()
        if (screen.isFinishing) shadowOf(page).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return screen
    }

    @Test
    fun withoutFingerprintHardwareThePageHearsNotSupported() {
        val screen = callFromPage()
        assertTrue(screen.isFinishing)
        assertEquals("onBiometric({\"result\":3})", shadowOf(page.webView).lastEvaluatedJavascript)
    }

    @Test
    fun hardwareWithoutEnrolledFingerAsksToTapAgainAndTheHelpLinkOpensItsPage() {
        val app = RuntimeEnvironment.getApplication()
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).setIsHardwareDetected(true)
        val screen = callFromPage("cannot use it?", "https://pages.test/help")
        assertFalse(screen.isFinishing)
        screen.findViewById<android.view.View>(R.id.iv_finger).performClick()
        assertEquals(screen.getString(R.string.plz_click_biometric), screen.findViewById<TextView>(R.id.tv_hint).text.toString())

        screen.findViewById<TextView>(R.id.tv_can_not_use).performClick()
        assertTrue(screen.isFinishing)
        shadowOf(page).receiveResult(screen.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val help = shadowOf(page).nextStartedActivity
        assertEquals(InnerBrowserActivity::class.java.name, help.component?.className)
        assertEquals("https://pages.test/help", help.getStringExtra("arg_url"))
    }
}
