/*
 * Supplies a pager with one WordDetailFragment for each WordDetail, built on demand, and only the
 * current page is resumed.
 */
package com.syronix.iot.union.ui.correctsearch.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.syronix.iot.union.mid.app_api.bean.WordDetail
import com.syronix.iot.union.ui.correctsearch.fragment.WordDetailFragment

class WordDetailFragmentPagerAdapter(fragmentManager: FragmentManager, private val wordDetails: List<WordDetail>) : FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The page count is the size of the list fixed at construction.
     */
    override fun getCount() = wordDetails.size

    override fun getItem(position: Int): Fragment = WordDetailFragment.newInstance(wordDetails[position])

}
