package com.syronix.iot.union.ui.web.action

import android.app.Activity
import com.baidu.homework.common.ui.widget.HybridWebView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page's call of an action by name reaches the app's handler. */
@RunWith(RobolectricTestRunner::class)
class WebActionsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val webView = HybridWebView(activity)

    @Test
    fun exitCalledByThePageClosesItsScreen() {
        webView.registerHereditaryAction("exit", ExitAction())
        assertTrue(webView.callAction("exit", JSONObject(), "onExit"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anActionThePageNamesButNobodyRegisteredIsNotRun() {
        webView.registerHereditaryAction("exit", ExitAction())
        assertFalse(webView.callAction("exitApp", JSONObject(), "onExit"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theBiometricStateAPageSetsIsTheOneItReadsBack() {
        webView.registerHereditaryAction("app_iot_parental_control_get_biometric_state", ParentalControlGetBiometricStateAction())
        webView.registerHereditaryAction("app_iot_parental_control_set_biometric_state", ParentalControlSetBiometricStateAction())
        assertTrue(webView.callAction("app_iot_parental_control_get_biometric_state", JSONObject(), "onState"))
        assertEquals("onState({\"state\":0})", shadowOf(webView).lastEvaluatedJavascript)
        assertTrue(webView.callAction("app_iot_parental_control_set_biometric_state", JSONObject().put("state", 1), ""))
        webView.callAction("app_iot_parental_control_get_biometric_state", JSONObject(), "onState")
        assertEquals("onState({\"state\":1})", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun userInfoAnswersEmptyWhileNobodyIsSignedIn() {
        webView.registerHereditaryAction("getuserinfo", GetUserInfoAction())
        assertTrue(webView.callAction("getuserinfo", JSONObject(), "onUser"))
        assertEquals("onUser({\"uid\":\"\",\"uname\":\"\"})", shadowOf(webView).lastEvaluatedJavascript)
    }
}
