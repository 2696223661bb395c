/*
 * Feeds a view pager one PoemDetailFragment per PoemDetail, each page index matching its array
 * index.
 */
package com.syronix.iot.union.ui.correctsearch.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.syronix.iot.union.mid.app_api.bean.PoemDetail
import com.syronix.iot.union.ui.correctsearch.view.fragment.PoemDetailFragment

/**
 * With this behavior flag only the visible page is resumed; the other pages stay at most STARTED.
 */
class PoemDetailFragmentPagerAdapter(
        fragmentManager: FragmentManager,
        val poemDetailList: Array<PoemDetail>
) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * An empty array yields zero pages.
     */
    override fun getCount(): Int {
        return poemDetailList.size
    }

    /**
     * The adapter calls this only when no stored fragment exists for the position, so later visits
     * reuse the fragment.
     */
    override fun getItem(position: Int): Fragment {
        return PoemDetailFragment.newInstance(poemDetailList[position])
    }
}
