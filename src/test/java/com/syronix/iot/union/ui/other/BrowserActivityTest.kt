package com.syronix.iot.union.ui.other

import standin.StandInSignIn
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.router2.RouterHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.di.BrowserViewModelFactory
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.zoomimagelib2.R
import dialog.IotPageUrls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The browser opens the page it is handed (the app's own page addresses, on the server stand-in) under its title;
 *  the web link opens a page that is not the help centre in the browser that leaves its links to the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class BrowserActivityTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as Application
        ApiServiceBuilder.setApplication(app)
        startKoin {
            modules(StandInSignIn.userModule(app), module {
                factory { BrowserViewModelFactory.instance(this, it) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun open(url: String, title: String): BrowserActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java)
            .putExtra("arg_url", url).putExtra("arg_title", title)
        return Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
    }

    @Test
    fun thePrivacyPageOpensOnTheStandInUnderItsTitle() {
        val url = IotPageUrls.privacyUrl()
        assertTrue(url, url.startsWith("http://127.0.0.1") || url.startsWith("http://localhost"))
        val page = open(url, "隐私政策")
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.wv_content)).lastLoadedUrl)
        assertEquals("隐私政策", page.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun withoutANetworkTheErrorShowsAndNothingLoads() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(null)
        val page = open(IotPageUrls.serviceUrl(), "")
        assertNull(shadowOf(page.findViewById<WebView>(R.id.wv_content)).lastLoadedUrl)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cl_browser_network_error).visibility)
    }

    @Test
    fun theWebLinkOpensAnOtherPageInTheBrowserThatLeavesItsLinksToThePage() {
        val url = IotPageUrls.serviceUrl()
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(RouterHelper.handleUrl(caller, "iotunion://union/web?url=" + Uri.encode(url)))
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(InnerBrowserNoInterceptActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(InnerBrowserNoInterceptActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.wv_content)).lastLoadedUrl)
    }
}
