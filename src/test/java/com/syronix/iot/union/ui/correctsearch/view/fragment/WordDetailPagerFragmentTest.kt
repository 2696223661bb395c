package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.drag
import com.syronix.iot.union.StartToHomeTest.Companion.framesPass
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.study.StudyMFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest

/** Correct-search job, a searched word's detail, from the app's start on the seed account: the 批改 tab's homework record opens its
 *  history, whose word mark lists the words, each with its 释义. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class WordDetailPagerFragmentTest : AppStartTest() {

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    @Test
    fun theHistorysWordMarkListsTheWordsWithTheirMeanings() {
        val main = signInFromLaunch("13800000000")
        val home = waitAsTimePasses { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        val tabs = home.requireView().findViewById<TabLayout>(id("tab_layout"))
        tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { "批改" in texts(it.view) }.view)

        // the homework record the pad sent (the seed's) opens its history, which marks the searched words on the picture
        val list = waitAsTimePasses { fragments(main).filterIsInstance<StudyMFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(id("rc_homework")) }
        tapLater(waitAsTimePasses { rows(list).firstOrNull { it.hasOnClickListeners() && it.isShown } })
        val history = waitAsTimePasses { fragments(main).filterIsInstance<CorrectSearchHistoryDetailFragment>().firstOrNull()?.view }
        val mark = waitAsTimePasses { history.findViewById<ViewGroup>(id("cl_correction_list")).findViewWithTag<View>(1)?.takeIf { it.width > 0 } }
        tapLater(mark)

        // the mark's words, each with its meaning (the 释义 row that opens its word page: CorrectSearchHistoryDetailFragmentTest; here the
        // panel stands half shown, its rows below the screen's edge, and a drag of its tab bar does not move it in the main screen)
        val words = waitAsTimePasses { fragments(main).filterIsInstance<WordDetailStyleFragment>().firstOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(id("rv_word_detail_style")) }
        val second = waitAsTimePasses { rows(words).firstOrNull { row -> texts(row).any { "think" in it } } }
        assertTrue(texts(second).toString(), second.findViewById<View>(id("ll_shiyi")) != null)
    }
}
