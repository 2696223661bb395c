package app.router2

import androidx.fragment.app.FragmentActivity
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.other.InnerBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Web pages through the router: a web address opens the in-app browser, the app's hybrid link its hybrid page; what no handler knows opens nothing. */
@RunWith(RobolectricTestRunner::class)
class RouterHelperTest {

    @Test
    fun aWebAddressAndAHybridLinkOpenTheirPagesAndAnUnknownSchemeNothing() {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        assertTrue(RouterHelper.handleUrl(caller, "https://pages.test/help?x=1"))
        val browser = shadowOf(caller).nextStartedActivity
        assertEquals(InnerBrowserActivity::class.java.name, browser.component?.className)
        assertEquals("https://pages.test/help?x=1", browser.getStringExtra("arg_url"))

        assertTrue(RouterHelper.handleUrl(caller, "iotunion://union/hybrid?url=https%3A%2F%2Fpages.test%2Fvip"))
        val hybrid = shadowOf(caller).nextStartedActivity
        assertEquals(IoTUnionHybridActivity::class.java.name, hybrid.component?.className)
        assertTrue(hybrid.extras!!.keySet().any { hybrid.extras!!.get(it) == "https://pages.test/vip" })

        assertFalse(RouterHelper.handleUrl(caller, "iotunion://union/hybrid"))
        assertFalse(RouterHelper.handleUrl(caller, "ftp://pages.test/file"))
        assertNull(shadowOf(caller).nextStartedActivity)
    }
}
