package com.syronix.iot.union.ui.vip.fragment

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.framesPass
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.idle
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The VIP tab from the app's start on the seed parent whose first device is the lamp (its own JVM: the paid answer makes that account VIP). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VipJobsTest : AppStartTest() {

    private val phone = "13800000004"

    /** Signs in, opens the device tab (it falls back to the lamp, which the app makes current; the VIP tab then shows) and then the main
     *  pager's VIP tab; returns the page and the VIP tab's three device tabs. */
    private fun vipTabWithTheLampCurrent(): Pair<MainActivity, TabLayout> {
        val main = signInFromLaunch(phone)
        val pager = openTheDeviceTab(main, "Max")
        val tabs = waitFor { texts(pager.tabLayout!!).takeIf { "VIP" in it } }
        tap(pager.tabLayout!!.getTabAt(tabs.indexOf("VIP"))!!.view)
        return main to waitFor { fragments(main).filterIsInstance<MainVipFragment>().firstOrNull()?.view?.findViewById<TabLayout>(id("tab_layout"))?.takeIf { it.tabCount == 3 } }
    }

    /** With the lamp current: the VIP tab lists the VIP devices, the lamp's page shows it unpaid with the server's offers, and its renew opens
     *  the purchase page. The purchase page's report (app_iot_vipPayment) of an unpaid purchase leaves the page unpaid; after the test's own
     *  paid answer (the server makes the account VIP) its report of a paid one makes the page ask the server again and show the validity. */
    @Test
    fun theLampsVipPageShowsItUnpaidWithTheOffersAndAPaidPurchaseShowsItsValidity() {
        val (main, vipTabs) = vipTabWithTheLampCurrent()
        assertEquals(listOf("学习笔", "手表", "台灯"), texts(vipTabs))
        tap(vipTabs.getTabAt(2)!!.view)
        framesPass(vipTabs) // the VIP pager slides to the tab's page
        val lamp = waitFor { fragments(main).filterIsInstance<DeviceVipFragment>().firstOrNull()?.view?.takeIf { "Lamp" in texts(it) && "Fractions in five minutes" in texts(it) } }
        // unpaid: no validity date
        assertTrue(texts(lamp).toString(), texts(lamp).none { "有效期至" in it })

        tap(lamp.findViewById<View>(id("tv_immediately_renewal")))
        val purchase = generateSequence { shadowOf(main).nextStartedActivity }.last()
        assertEquals(IoTUnionHybridActivity::class.java.name, purchase.component?.className)
        val web = Robolectric.buildActivity(IoTUnionHybridActivity::class.java, purchase).setup().get()
        val url = shadowOf(web.webView).lastLoadedUrl
        assertTrue(url, "deviceId=30202&" in url && "deviceSn=SN0202" in url)

        web.webView.callAction("app_iot_vipPayment", JSONObject().put("success", 0).put("sn", "SN0202"), "cb")
        repeat(10) { idle(); Thread.sleep(50) }
        assertTrue(texts(lamp).toString(), texts(lamp).none { "有效期至" in it })

        StandInServer.shared().makeVip(phone)
        web.webView.callAction("app_iot_vipPayment", JSONObject().put("success", 1).put("sn", "SN0202"), "cb")
        val validity = waitFor { texts(lamp).firstOrNull { "有效期至" in it } }
        val inAYear = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(System.currentTimeMillis() + 365L * 86400_000))
        assertTrue(validity, inAYear in validity)
    }

    /** The pen and watch tabs of the VIP tab: each shows its device and its renew opens that device's member page. */
    @Test
    fun thePenAndWatchTabsShowTheirDeviceAndRenewOpensItsMemberPage() {
        val (main, vipTabs) = vipTabWithTheLampCurrent()
        fun renewOpens(tab: Int, page: Class<*>, name: String, sn: String) {
            tapLater(vipTabs.getTabAt(tab)!!.view)
            framesPass(vipTabs)
            val shown = waitFor { fragments(main).firstOrNull { page.isInstance(it) }?.view?.takeIf { v -> name in texts(v) } }
            Thread.sleep(600) // the renew button drops a tap within 500 ms of the last
            tap(shown.findViewById<View>(id("tv_immediately_renewal")))
            val purchase = generateSequence { shadowOf(main).nextStartedActivity }.last()
            assertEquals(IoTUnionHybridActivity::class.java.name, purchase.component?.className)
            val url = Robolectric.buildActivity(IoTUnionHybridActivity::class.java, purchase).setup().get().webView.let { shadowOf(it).lastLoadedUrl }
            assertTrue(url, "deviceSn=$sn" in url)
        }
        renewOpens(0, DevicePenSVipFragment::class.java, "Pen", "SN0302")
        renewOpens(1, DeviceWatchVipFragment::class.java, "Watch", "SN0602")
    }
}
