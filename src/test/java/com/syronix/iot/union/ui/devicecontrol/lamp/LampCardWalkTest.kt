package com.syronix.iot.union.ui.devicecontrol.lamp

import android.graphics.Rect
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.idle
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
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
 *  device tab's device, which the app makes current): swipes up bring its status and brightness bar on screen, the bar shows the
 *  lamp's brightness as the server holds it, its VIP card offers the renewal, and a change on it goes to the lamp. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class LampCardWalkTest : AppStartTest() {

    /** The device tab's card of the seed parent whose first device is the lamp, from the app's start. */
    private fun lampCard(): View {
        val main = signInFromLaunch("13800000004")
        openTheDeviceTab(main, "Max")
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
        // its VIP card (the lamp is not VIP) offers the renewal in words
        assertEquals("Renew", waitFor { card.findViewById<View>(R.id.dvc_vip_view).findViewById<TextView>(R.id.tv_immediately_renewal).text.toString().takeIf { it.isNotEmpty() } })
        // the card is taller than the screen: swipes up on it (as a finger does, through the window) bring the status view and the bar on screen
        val status = card.findViewById<View>(R.id.lsv_stutus_view)
        val root = card.rootView
        fun onScreen(v: View, whole: Boolean) = Rect().let { v.getGlobalVisibleRect(it) && it.height() > 0 && (!whole || it.height() == v.height) && it.bottom <= root.height }
        repeat(8) { if (!onScreen(status, false)) swipeUp(root, card) }
        assertTrue("status view off screen", onScreen(status, false))
        repeat(8) { if (!onScreen(bar, true)) swipeUp(root, card) }
        assertTrue("brightness bar off screen", onScreen(bar, true))

        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        val changed = bar.progress
        waitFor { server.tcpReceived().any { it.replace("\\", "").contains("\"brightness\":$changed") }.takeIf { it } }
    }

    /** A finger's drag up the middle of the card, dispatched to the window's root. */
    private fun swipeUp(root: View, card: View) {
        val at = IntArray(2).also { card.getLocationInWindow(it) }
        val x = at[0] + card.width / 2f
        val from = root.height * 0.8f
        val to = root.height * 0.2f
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int, y: Float) =
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16L, action, x, y, 0).also { it.source = android.view.InputDevice.SOURCE_TOUCHSCREEN })
        send(MotionEvent.ACTION_DOWN, 0, from)
        for (i in 1..10) send(MotionEvent.ACTION_MOVE, i, from + (to - from) * i / 10)
        send(MotionEvent.ACTION_UP, 11, to)
        idle()
    }
}
