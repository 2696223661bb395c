package com.syronix.iot.union.ui.other

import android.app.Application
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.router2.RouterHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.di.BrowserViewModelFactory
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.ui.other.fragment.SmartServiceFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import standin.StandInSignIn

/** The customer-service link opens the smart service page, whose layout holds its web page fragment, and the fragment loads the service page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class SmartServiceActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theCustomerServiceLinkOpensTheServicePageInItsWebView() {
        val app = RuntimeEnvironment.getApplication() as Application
        ApiServiceBuilder.setApplication(app)
        startKoin { modules(StandInSignIn.userModule(app), module { factory { BrowserViewModelFactory.instance(this, it) } }) }
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        assertTrue(RouterHelper.handleUrl(caller, "iotunion://union/customerservice"))
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(SmartServiceActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(SmartServiceActivity::class.java, intent).setup().get()

        val fragment = page.supportFragmentManager.findFragmentById(R.id.fragment_smart_service)
        assertTrue(fragment is SmartServiceFragment)
        val url = shadowOf(fragment!!.requireView().findViewById<WebView>(R.id.wv_content)).lastLoadedUrl
        assertTrue(url, url.startsWith("https://support.example/"))
    }
}
