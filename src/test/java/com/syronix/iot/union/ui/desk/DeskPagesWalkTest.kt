package com.syronix.iot.union.ui.desk

import com.syronix.iot.union.StartToHomeTest
import android.os.Looper
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.desk.fragment.FitnessDeskFragment
import com.syronix.iot.union.ui.desk.adapter.FitnessDeskAdapter
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iotunion.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer

/** The desk's health tab on the home page, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class DeskPagesWalkTest : AppStartTest() {

    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun theHealthTabShowsTheDesksSevenDaySitting() {
        StandInServer.shared()
        val main = signInFromLaunch("13800000000")
        val home = waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // the child's desk (series 8) gives the home page its health tab
        StartToHomeTest.tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { "健康" in texts(it.view) }.view)
        StartToHomeTest.framesPass(tabs) // the home pager slides to the tab's page
        val page = waitFor { fragments(main).filterIsInstance<FitnessDeskFragment>().firstOrNull() }
        val list = waitFor { frame(); page.recyclerView?.takeIf { it.childCount > 0 && (it.adapter?.itemCount ?: 0) >= 3 } }

        // the stand-in's seven-day statistics: the score card, then the days' chart and the bad poses
        assertTrue(texts(list.getChildAt(0)).containsAll(listOf("86", "Sitting well", "Better than last week")))
        val rows = (list.adapter as FitnessDeskAdapter).data
        assertEquals(listOf(FitnessDeskAdapter.DeskFitnessDeskData::class, FitnessDeskAdapter.DeskSitData::class, FitnessDeskAdapter.DeskBadPoseInfoData::class), rows.map { it::class })
    }
}
