package com.syronix.iot.union.ui.devicecontrol.lamp

import android.view.KeyEvent
import android.view.View
import android.widget.SeekBar
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer

/** The lamp's card (the device tab's page for type 201), from the app's start on the seed parent whose first device is the lamp (the
 *  device tab's device, which the app makes current): it shows the lamp's brightness as the server holds it, and a change on its bar
 *  goes to the lamp. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class LampCardWalkTest : AppStartTest() {

    /** The device tab's card of the seed parent whose first device is the lamp, from the app's start. */
    private fun lampCard(): View {
        val main = signInFromLaunch("13800000004")
        val pager = waitFor { fragments(main).filterIsInstance<MainPagerFragment>().firstOrNull()?.takeIf { (it.tabLayout?.tabCount ?: 0) > 1 } }
        tap(pager.tabLayout!!.getTabAt(1)!!.view)
        return waitFor { fragments(main).filterIsInstance<LampDetailNewFragment>().firstOrNull()?.view }
    }

    @Test
    fun theCardShowsTheLampsBrightnessAndAChangeGoesToTheLamp() {
        val server = StandInServer.shared()
        val card = lampCard()
        assertTrue(server.awaitTcpSignIn(10_000))
        // the lamp's status (lightstatus/get), asked for the current device only, gives the bar the brightness the stand-in holds
        val bar = waitFor { card.findViewById<SeekBar>(R.id.sb_device_light)?.takeIf { it.isEnabled && it.progress > 0 } }
        assertEquals(40, bar.progress)

        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        val changed = bar.progress
        waitFor { server.tcpReceived().any { it.replace("\\", "").contains("\"brightness\":$changed") }.takeIf { it } }
    }
}
