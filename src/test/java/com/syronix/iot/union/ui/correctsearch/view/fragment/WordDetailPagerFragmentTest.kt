package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.study.StudyMFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest

/** Correct-search job, a searched word's detail, from the app's start on the seed account: the 批改 tab's homework record opens its
 *  history, whose word mark lists the words; a word's 释义 opens the word page, whose rows show the word's features. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class, qualifiers = "h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class WordDetailPagerFragmentTest : AppStartTest() {

    /** Waits for [get] with the clock running (the pages keep their loading state a while). */
    private fun <T> waitFor(get: () -> T?): T = StartToHomeTest.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); get() }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    @Test
    fun theHistorysWordMarkOpensTheWordPageWhoseRowsShow() {
        val main = signInFromLaunch("13800000000")
        val home = waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        val tabs = home.requireView().findViewById<TabLayout>(id("tab_layout"))
        tap((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { "批改" in texts(it.view) }.view)

        // the homework record the pad sent (the seed's) opens its history, which marks the searched words on the picture
        val list = waitFor { fragments(main).filterIsInstance<StudyMFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(id("rc_homework")) }
        Thread.sleep(600) // the app drops a tap within 500 ms of the last
        tap(waitFor { rows(list).firstOrNull { it.hasOnClickListeners() && it.isShown } })
        val history = waitFor { fragments(main).filterIsInstance<CorrectSearchHistoryDetailFragment>().firstOrNull()?.view }
        val mark = waitFor { history.findViewById<ViewGroup>(id("cl_correction_list")).findViewWithTag<View>(1)?.takeIf { it.width > 0 } }
        Thread.sleep(600)
        tap(mark)

        // the mark's words, each with its meaning; the second's 释义 opens the word page on it
        val words = waitFor { fragments(main).filterIsInstance<WordDetailStyleFragment>().firstOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(id("rv_word_detail_style")) }
        val second = waitFor { rows(words).firstOrNull { row -> texts(row).any { "think" in it } } }
        Thread.sleep(600)
        tap(second.findViewById(id("ll_shiyi")))
        val pager = waitFor { fragments(main).filterIsInstance<WordDetailPagerFragment>().firstOrNull()?.takeIf { it.view != null } }
        val page = waitFor { pager.childFragmentManager.fragments.filterIsInstance<WordDetailFragment>().firstOrNull { it.isResumed } }
        val shown = waitFor {
            rows(page.requireView().findViewById(id("rv_word_detail"))).filter { it.isShown && it.height > 0 }.flatMap { texts(it) }.takeIf { "释义" in it }
        }
        assertTrue(shown.toString(), shown.any { "think" in it } && shown.none { "big" in it })
    }
}
