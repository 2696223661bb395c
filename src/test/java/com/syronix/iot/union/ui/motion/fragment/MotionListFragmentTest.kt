package com.syronix.iot.union.ui.motion.fragment

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iotunion.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest

/** Motion from the home page: the 运动 tab of a child with a watch lists the days the stand-in keeps, and a day's row opens that day's motion record. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class MotionListFragmentTest : AppStartTest() {

    @Test
    fun theSportTabListsTheDaysAndADayOpensItsRecord() {
        val main = StartToHomeTest.signInFromLaunch("13800000000")
        val home = StartToHomeTest.waitFor { StartToHomeTest.fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in StartToHomeTest.texts(it.requireView()) } }
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
        StartToHomeTest.tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { "运动" in StartToHomeTest.texts(it.view) }.view)
        StartToHomeTest.framesPass(tabs) // the home pager slides to the tab's page
        val days = StartToHomeTest.waitFor { StartToHomeTest.fragments(main).filterIsInstance<MotionListFragment>().firstOrNull()?.takeIf { it.view != null } }
        val list = StartToHomeTest.waitFor { days.recyclerView?.takeIf { it.childCount > 0 && "42个/分" in StartToHomeTest.texts(it) } }

        Thread.sleep(600) // a hand's tap, outside the app's click window
        tap(list.getChildAt(0))
        val record = StartToHomeTest.waitFor { StartToHomeTest.fragments(main).filterIsInstance<MotionRecordFragment>().firstOrNull()?.view }
        val rows = record.findViewById<RecyclerView>(R.id.rv_motion_record)
        StartToHomeTest.waitFor { StartToHomeTest.texts(rows).takeIf { "4321步" in it } }
        assertTrue("4321步" in StartToHomeTest.texts(rows))
    }
}
