package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.ui.correctsearch.view.adapter.WordDetailStyleAdapter
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Correct-search job, a searched word's detail: the pager opens on the chosen word and lists its features. */
@RunWith(RobolectricTestRunner::class)
class WordDetailPagerFragmentTest {

    @Test
    fun theChosenWordOpensWithItsShiyiAndItsCharactersStructure() {
        val words = """[{"word_id":1,"hanzi":"大","features":{"shiyi":["big"]}},""" +
            """{"word_id":2,"hanzi":"思","features":{"shiyi":["think"]},"includeChars":[{"wordId":3,"bihua":9,"jiegou":1,"bushou":"心"}]}]"""
        val pager = WordDetailPagerFragment().apply {
            arguments = Bundle().apply {
                putString("wordDetailListStr", words)
                putInt("defaultCurrentItem", 1)
            }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, pager).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val view = pager.requireView()
        assertEquals("2", view.findViewById<TextView>(R.id.tv_current_position).text.toString())
        assertEquals("/2", view.findViewById<TextView>(R.id.tv_word_detail_list_size).text.toString())
        assertTrue(view.findViewById<android.view.View>(R.id.iv_previous_word_detail).isEnabled)
        assertFalse(view.findViewById<android.view.View>(R.id.iv_next_word_detail).isEnabled)

        val page = pager.childFragmentManager.fragments.filterIsInstance<WordDetailFragment>().single { it.wordDetail?.hanzi == "思" }
        val rows = (page.requireView().findViewById<RecyclerView>(R.id.rv_word_detail).adapter as WordDetailStyleAdapter).items
        val features = rows.filter { it.viewType == WordDetailStyleAdapter.VIEW_TYPE_ITEM_FEATURE }.associate { it.featureTitle to it.featureContent }
        assertTrue(features["释义"]!!.contains("think"))
        // structure 1 is the top-bottom one
        assertEquals("\"思\": <b>9画  上下结构</b> 部首: <b>心</b>", features["偏旁部首"])
    }
}
