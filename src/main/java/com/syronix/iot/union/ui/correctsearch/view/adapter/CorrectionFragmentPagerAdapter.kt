/*
 * Pages through a list of corrections with one fragment per entry, picking the fragment kind from
 * each correction's style. Each fragment gets the correction as JSON plus the device id. Besides
 * the pager callbacks, the adapter maps between pager positions and each correction's own index
 * field, so callers can jump to or look up a correction by that index.
 */
package com.syronix.iot.union.ui.correctsearch.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.view.fragment.PoemDetailStyleFragment
import com.syronix.iot.union.ui.correctsearch.view.fragment.ReasonDetailStyleH5Fragment
import com.syronix.iot.union.ui.correctsearch.view.fragment.SearchDetailStyleH5Fragment
import com.syronix.iot.union.ui.correctsearch.view.fragment.WordDetailStyleFragment
import com.syronix.iot.union.ui.other.fragment.EmptyFragment

class CorrectionFragmentPagerAdapter(
    fragmentManager: FragmentManager,
    private val correctionList: List<Correction>,
    private val deviceId: Long
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return correctionList.size
    }

    override fun getItem(position: Int): Fragment {
        val correction = correctionList[position]
        // Styles 0 to 6 and 10 open the reason H5 page, 30, 31 and 900 open the search page, 102
        // and 901 the poem page, and 100 and 101 the word page. Any other style gets an empty
        // placeholder.
        return when (correction.style) {
            0,
            1,
            5,
            6,
            10 -> {
                ReasonDetailStyleH5Fragment.newInstance(Gson().toJson(correction), deviceId)
            }
            2,
            3,
            4 -> {
                ReasonDetailStyleH5Fragment.newInstance(Gson().toJson(correction), deviceId)
            }
            30,
            31,
            900 -> {
                SearchDetailStyleH5Fragment.newInstance(Gson().toJson(correction), deviceId)
            }
            102,
            901 -> {
                PoemDetailStyleFragment.newInstance(Gson().toJson(correction), deviceId)
            }
            100,
            101 -> {
                WordDetailStyleFragment.newInstance(Gson().toJson(correction), deviceId)
            }
            else -> {
                EmptyFragment.newInstance()
            }
        }
    }

    /**
     * Returns the correction's own index, which need not equal the pager position.
     */
    fun getCorrectionIndex(position: Int): Int? {
        return correctionList[position].index
    }

    fun findByIndex(index: Int): Correction? {
        return correctionList.find { it.index == index }
    }

    /**
     * Scans in order and returns the first matching position, or -1. For example, indexes [4, 7,
     * 9] and index 7 give 1.
     */
    fun positionOfIndex(index: Int): Int {
        for ((pos, item) in correctionList.withIndex()) {
            val findId = item.index
            if (findId == index) {
                return pos
            }
        }
        return -1
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are 1-based, so position 0 shows "1".
        return "${position + 1}"
    }
}
