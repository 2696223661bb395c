package com.syronix.iot.union.ui.study

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.ui.correctsearch.view.fragment.CorrectSearchHistoryDetailFragment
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

/** Homework job from the home page: the 批改 tab lists the child's checked homework the server stand-in holds (the seed's) under its day, and a tapped one opens its result page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class StudyMFragmentTest : AppStartTest() {

    @Test
    fun theHomeworkTabListsTheChildsCheckedHomeworkAndATappedOneOpensItsResult() {
        val main = StartToHomeTest.signInFromLaunch("13800000000")
        val home = StartToHomeTest.waitFor { StartToHomeTest.fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in StartToHomeTest.texts(it.requireView()) } }
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab_layout)
        tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { "批改" in StartToHomeTest.texts(it.view) }.view)
        val list = StartToHomeTest.waitFor { StartToHomeTest.fragments(main).filterIsInstance<StudyMFragment>().firstOrNull() }
            .requireView().findViewById<RecyclerView>(R.id.rc_homework)
        val card = StartToHomeTest.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
                .firstOrNull { it.hasOnClickListeners() }
        }

        // the day's header reads the day the seed's homework was checked
        assertTrue(StartToHomeTest.texts(list).toString(), "2025-12-06" in StartToHomeTest.texts(list))
        tap(card)
        val result = StartToHomeTest.waitFor { StartToHomeTest.fragments(main).filterIsInstance<CorrectSearchHistoryDetailFragment>().firstOrNull() }
        assertEquals(20001L, result.requireArguments().getLong("childId"))
    }
}
