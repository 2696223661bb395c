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
 *  history, whose word mark lists the words; a word's 释义 opens the word page, whose rows show the word's features. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class, qualifiers = "h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class WordDetailPagerFragmentTest : AppStartTest() {

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    @Test
    fun theHistorysWordMarkOpensTheWordPageWhoseRowsShow() {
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

        // the mark's words, each with its meaning; the second's 释义 opens the word page on it
        val words = waitAsTimePasses { fragments(main).filterIsInstance<WordDetailStyleFragment>().firstOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(id("rv_word_detail_style")) }
        val second = waitAsTimePasses { rows(words).firstOrNull { row -> texts(row).any { "think" in it } } }
        // the panel slides to the mark's page, half shown: its tab bar drags it up, and the list is scrolled to the row
        framesPass(words)
        history.findViewById<View>(id("tl_correction_index")).let { drag(it, -history.findViewById<View>(id("dcl_history_content")).height.toFloat()) }
        words.scrollToPosition(words.getChildAdapterPosition(second))
        framesPass(words)
        tapLater(waitAsTimePasses { rows(words).firstOrNull { row -> texts(row).any { "think" in it } } }!!.findViewById(id("ll_shiyi")))
        val pager = waitAsTimePasses { fragments(main).filterIsInstance<WordDetailPagerFragment>().firstOrNull()?.takeIf { it.view != null } }
        val page = waitAsTimePasses { pager.childFragmentManager.fragments.filterIsInstance<WordDetailFragment>().firstOrNull { it.isResumed } }
        val shown = waitAsTimePasses {
            rows(page.requireView().findViewById(id("rv_word_detail"))).filter { it.isShown && it.height > 0 }.flatMap { texts(it) }.takeIf { "释义" in it }
        }
        assertTrue(shown.toString(), shown.any { "think" in it } && shown.none { "big" in it })
    }
}
