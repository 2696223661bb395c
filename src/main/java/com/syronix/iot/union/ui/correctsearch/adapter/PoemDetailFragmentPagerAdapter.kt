/*
 * Pages through a fixed array of PoemDetail items, one PoemDetailFragment per element, so the page
 * count is the array size. Only the visible page is resumed.
 */
package com.syronix.iot.union.ui.correctsearch.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.syronix.iot.union.mid.app_api.bean.PoemDetail
import com.syronix.iot.union.ui.correctsearch.view.fragment.PoemDetailFragment

class PoemDetailFragmentPagerAdapter(
    fragmentManager: FragmentManager,
    val poemDetails: Array<PoemDetail>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int = poemDetails.size

    override fun getItem(position: Int): Fragment {
        return PoemDetailFragment.newInstance(poemDetails[position])
    }
}
