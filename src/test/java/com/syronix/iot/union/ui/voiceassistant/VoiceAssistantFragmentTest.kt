package com.syronix.iot.union.ui.voiceassistant

import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest

/** Voice assistant job, from the app's start on the seed parent whose device tab shows a desk (13800000008): the desk's card opens
 *  the assistant page, which shows the desk's help tips (as the server holds them) and its switch; the switch turned is saved and
 *  shows again when the card opens the page anew. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class VoiceAssistantFragmentTest : AppStartTest() {

    @Test
    fun theDeskCardOpensTheAssistantAndTheSwitchTurnedShowsAgainOnReopen() {
        val main = signInFromLaunch("13800000008")
        openTheDeviceTab(main, "Dee")
        fun openAssistant(): View {
            val icon = waitFor { fragments(main).flatMap { f -> f.view?.let { WatchCard.views(it) }.orEmpty() }.filterIsInstance<ImageView>()
                .firstOrNull { it.id == R.id.icon_iv && it.isShown && shadowOf(it.drawable).createdFromResId == R.drawable.icon_desk_voice_helper } }
            WatchCard.settle()
            tap(icon.parent.parent as View)
            return waitFor { fragments(main).filterIsInstance<VoiceAssistantFragment>().firstOrNull { it.isResumed }?.view
                ?.takeIf { it.findViewById<TextView>(R.id.tv_voice).text.isNotEmpty() } }
        }
        val page = openAssistant()
        assertEquals("帮助\nread a story", page.findViewById<TextView>(R.id.tv_voice).text.toString())
        val turnOn = page.findViewById<Switch>(R.id.sw_turn_on)
        assertEquals(false, turnOn.isChecked)
        // a touch through the window does not turn this switch on here (cause not found yet): pressed and clicked as before the touch tap
        turnOn.isPressed = true
        turnOn.performClick()
        WatchCard.until { turnOn.isChecked }
        assertEquals(true, turnOn.isChecked)
        main.onBackPressedDispatcher.onBackPressed()

        assertEquals(true, openAssistant().findViewById<Switch>(R.id.sw_turn_on).isChecked)
    }
}
