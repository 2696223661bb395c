package com.syronix.page.activity

import com.syronix.action.HybridCoreActionManager
import com.syronix.iot.union.ui.web.action.ExitAction
import com.syronix.iot.union.ui.web.action.ListenNativeBackAction
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A hybrid page loads the URL it is opened on; the page's calls reach its actions and its load status. */
@RunWith(RobolectricTestRunner::class)
class HybridPageTest {

    private fun open(url: String): BaseCacheHybridActivity {
        val intent = BaseCacheHybridActivity.IntentBuilder(RuntimeEnvironment.getApplication(), BaseCacheHybridActivity::class.java)
            .setUrl(url).build()
        return Robolectric.buildActivity(BaseCacheHybridActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePageLoadsItsUrlAndItsListenBackCallTakesOverBack() {
        val page = open("http://127.0.0.1/static/help.html?ZybHideTitle=1")
        assertEquals("http://127.0.0.1/static/help.html?ZybHideTitle=1", shadowOf(page.webView).lastLoadedUrl)
        assertFalse(page.titleBar.isShown)
        shadowOf(page.webView).webChromeClient!!.onReceivedTitle(page.webView, "Help")
        assertEquals("Help", page.titleBar.titleTextView.text.toString())

        page.webView.registerHereditaryAction("app_iot_listen_native_back", ListenNativeBackAction())
        assertTrue(page.webView.callAction("app_iot_listen_native_back", JSONObject().put("isListen", true), ""))
        page.onBackPressed()
        assertFalse(page.isFinishing)
        assertEquals("window.nativeCallback && window.nativeCallback({\"action_type\":\"nativeBack\",\"data\":\"\"})",
            shadowOf(page.webView).lastEvaluatedJavascript)

        page.webView.callAction("app_iot_listen_native_back", JSONObject().put("isListen", false), "")
        page.onBackPressed()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aFailedLoadIsReportedUntilTheNextLoadStarts() {
        val page = open("http://127.0.0.1/static/info.html")
        val client = shadowOf(page.webView).webViewClient
        val status = page.webView.pageStatusListener
        client.onReceivedError(page.webView, -2, "offline", "http://127.0.0.1/static/info.html")
        client.onPageFinished(page.webView, "http://127.0.0.1/static/info.html")
        assertTrue(status.isReceivedError)
        client.onPageStarted(page.webView, "http://127.0.0.1/static/info.html", null)
        assertFalse(status.isReceivedError)
    }

    @Test
    fun aCoreActionTheAppGivesItsOwnHandlerReachesThatHandler() {
        val page = open("http://127.0.0.1/static/info.html")
        assertFalse(page.webView.callAction("core_close", JSONObject(), ""))
        HybridCoreActionManager.setCoreAction("core_close", ExitAction::class.java.name)
        assertTrue(page.webView.callAction("core_close", JSONObject(), ""))
        assertTrue(page.isFinishing)
    }
}
