package com.syronix.iot.union.ui

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.main.device.DeviceMainFragment
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iotunion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.AppStartTest
import standin.StandInServer
import union.tcp.TcpFacade
import java.time.Duration

/** The running app on the long connection: it connects after sign-in, shows a device's status push and is kicked off to sign in again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app-start tests
class MainActivityLongConnectionTest : AppStartTest() {

    private val server = StandInServer.shared()

    private fun signedInToHome(): MainActivity {
        val main = signInFromLaunch("13800000000")
        waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        assertTrue(server.awaitTcpSignIn(10_000))
        waitFor { TcpFacade.getManager().isConnected().takeIf { it } }
        return main
    }

    @Test
    fun afterSignInTheAppConnectsAndAStatusPushOfTheCurrentDeviceTurnsItsDotGreen() {
        // the desk chosen last time (the learning machine's online state is its Bluetooth link, not the server's)
        UCache.getCacheForUser().saveCurrentDeviceId(10001L, 30801L)
        val main = signedInToHome()
        fragments(main).filterIsInstance<MainPagerFragment>().single().tabLayout!!.getTabAt(1)!!.select()
        val deviceTab = fragments(main).filterIsInstance<DeviceMainFragment>().single()
        waitFor { texts(deviceTab.requireView()).firstOrNull { it.trim() == "Desk" } }
        val dot = deviceTab.requireView().findViewById<View>(id("iv_online_point"))
        fun color() = (dot.background as? ColorDrawable)?.color
        assertEquals(main.getColor(R.color.bg_color_CCCCCC), color())
        try {
            server.deviceOnline(30801L, true)
            waitFor { color().takeIf { it == main.getColor(R.color.bg_color_10C772) } }
        } finally {
            server.deviceOnline(30801L, false)
        }
    }

    @Test
    fun aKickOffPushSignsTheUserOutToPhoneLoginWithItsNotice() {
        val main = signedInToHome()
        server.kickOff(1, "signed in elsewhere")
        waitFor<View> { main.findViewById(id("et_phone")) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // the notice follows the page by 500 ms
        assertEquals(main.getString(R.string.app_more_kick_off), ShadowToast.getTextOfLatestToast())
        assertFalse(UCache.hasCredentials())
    }
}
