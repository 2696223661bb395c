package com.syronix.page.activity

import com.syronix.action.HybridCoreActionManager
import com.syronix.iot.union.ui.web.action.ExitAction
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

/** A hybrid page loads the URL it is opened on and shows its title (in the title bar of its base, CompatTitleActivity); its load status; a core action the app gives its own handler. */
@RunWith(RobolectricTestRunner::class)
class HybridPageTest {

    private fun open(url: String): BaseCacheHybridActivity {
        val intent = BaseCacheHybridActivity.IntentBuilder(RuntimeEnvironment.getApplication(), BaseCacheHybridActivity::class.java)
            .setUrl(url).build()
        return Robolectric.buildActivity(BaseCacheHybridActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePageLoadsItsUrlAndShowsItsTitle() {
        val page = open("http://127.0.0.1/static/help.html?ZybHideTitle=1")
        assertEquals("http://127.0.0.1/static/help.html?ZybHideTitle=1", shadowOf(page.webView).lastLoadedUrl)
        assertFalse(page.titleBar.isShown)
        shadowOf(page.webView).webChromeClient!!.onReceivedTitle(page.webView, "Help")
        assertEquals("Help", page.titleBar.titleTextView.text.toString())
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
