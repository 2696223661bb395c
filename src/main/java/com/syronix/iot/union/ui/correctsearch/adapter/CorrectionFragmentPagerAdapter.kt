/*
 * Turns a list of Correction items into pager pages. Each page is a fragment chosen by the item's
 * style code, and it gets the item serialized to JSON plus the device id. The helper methods
 * convert between a correction's own index field and its position in the pager. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
 */
package com.syronix.iot.union.ui.correctsearch.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.view.fragment.PoemDetailStyleFragment
import com.syronix.iot.union.ui.correctsearch.fragment.ReasonDetailStyleFragment
import com.syronix.iot.union.ui.correctsearch.fragment.SearchDetailStyleFragment
import com.syronix.iot.union.ui.correctsearch.view.fragment.WordDetailStyleFragment
import com.syronix.iot.union.ui.other.fragment.EmptyFragment

class CorrectionFragmentPagerAdapter(
    fragmentManager: FragmentManager,
    val corrections: List<Correction>,
    val deviceId: Long
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = corrections.size

    /**
     * Any style code not listed falls through to an EmptyFragment, so unknown styles show a blank
     * page instead of failing.
     */
    override fun getItem(position: Int): Fragment {
        val correction = corrections[position]

        return when (correction.style) {
            // This group and the next one both open ReasonDetailStyleFragment.
            0, 1, 5, 6, 10 -> ReasonDetailStyleFragment.newInstance(Gson().toJson(correction), deviceId)

            2, 3, 4 -> ReasonDetailStyleFragment.newInstance(Gson().toJson(correction), deviceId)

            //作业搜题
            30, 31, 900 -> SearchDetailStyleFragment.newInstance(Gson().toJson(correction), deviceId)

            //古诗赏析
            102, 901 ->
                PoemDetailStyleFragment.newInstance(Gson().toJson(correction), deviceId)

            //汉字正字法
            100, 101 ->
                WordDetailStyleFragment.newInstance(Gson().toJson(correction), deviceId)

            else -> EmptyFragment.newInstance()
        }
    }

    /**
     * Titles are one-based, so position 0 shows "1".
     */
    override fun getPageTitle(position: Int): CharSequence = (position + 1).toString()

    /**
     * Returns null when no correction has this index. If several share it, the first one is
     * returned.
     */
    fun findByIndex(index: Int): Correction? {
        return corrections.firstOrNull {
            it.index == index
        }
    }

    /**
     * The position must lie within 0 until getCount(), or the list lookup throws.
     */
    fun getIndexAt(position: Int): Int? {
        return corrections[position].index
    }

    /**
     * This reverses getIndexAt and returns -1 when no correction matches.
     */
    fun indexOf(correctionIndex: Int): Int {
        return corrections.indexOfFirst { it.index == correctionIndex }
    }

}
