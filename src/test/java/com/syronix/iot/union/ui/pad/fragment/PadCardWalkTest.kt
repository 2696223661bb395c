package com.syronix.iot.union.ui.pad.fragment

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest

/** The learning pad (701) card on the device tab, from the app's start: its app management entry opens the pad's app control page, whose title shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class PadCardWalkTest : AppStartTest() {

    @After
    fun currentDeviceBack() = UCache.getCacheForUser().saveCurrentDeviceId(10001L, 0L)

    @Test
    fun theAppManagementEntryOpensTheAppControlPageUnderItsTitle() {
        // the pad is not the seed account's first device (the one the tab falls back to): it is stored current
        UCache.getCacheForUser().saveCurrentDeviceId(10001L, 30701L)
        val main = signInFromLaunch("13800000000")
        openTheDeviceTab(main, "Kid")
        val entry = waitFor { fragments(main).filterIsInstance<PadDetailFragment>().firstOrNull()?.view
            ?.findViewById<View>(R.id.first_drawable_text)?.takeIf { it.isShown && it.height > 0 } }
        Thread.sleep(600) // the app drops a tap within 500 ms of the last
        tap(entry)
        val page = waitFor { fragments(main).filterIsInstance<PadControlManagementFragment>().firstOrNull { it.isResumed }?.view }
        val title = WatchCard.views(page).filterIsInstance<TextView>().single { it.text.toString() == "应用管控" }
        assertTrue("the title is ${title.width}x${title.height}", title.isShown && title.height > 0 && title.getGlobalVisibleRect(Rect()))
    }
}
