/*
 * Pages through word details, creating one WordDetailFragment per entry, with only the visible
 * page resumed.
 */
package com.syronix.iot.union.ui.correctsearch.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.syronix.iot.union.mid.app_api.bean.WordDetail
import com.syronix.iot.union.ui.correctsearch.view.fragment.WordDetailFragment

class WordDetailFragmentPagerAdapter(fragmentManager: FragmentManager, private val wordDetailList: List<WordDetail>) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return wordDetailList.size
    }

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only when no fragment for the position already exists in
        // the FragmentManager.
        return WordDetailFragment.newInstance(wordDetailList[position])
    }
}
