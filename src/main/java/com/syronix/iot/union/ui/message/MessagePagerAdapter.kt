/*
 * A pager adapter that maps each TabEntity to a page: tab ids 0, 1 and 2 get a MessageInfoFragment
 * for that id, and any other id gets an EmptyFragment.
 */
package com.syronix.iot.union.ui.message

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import app.vip.tab.TabEntity
import com.syronix.iot.union.ui.other.fragment.EmptyFragment

/**
 * 消息module
 */
class MessagePagerAdapter(fragmentManager: FragmentManager, tabList: List<TabEntity>) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val tabs: List<TabEntity> = tabList

    override fun getItem(position: Int): Fragment {
        return when (tabs[position].tabId) {
            0 -> MessageInfoFragment.newInstance(0)
            1 -> MessageInfoFragment.newInstance(1)
            2 -> MessageInfoFragment.newInstance(2)
            else -> EmptyFragment.newInstance()
        }
    }

    override fun getCount(): Int {
        return tabs.size
    }

    /**
     * Returning POSITION_NONE makes the pager drop and recreate every page on
     * notifyDataSetChanged, so a changed tab list is always rebuilt.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Item ids come from tabId, so FragmentPagerAdapter tags and reuses fragments by tab id rather
     * than by position; two tabs with the same id would share one fragment.
     */
    override fun getItemId(position: Int): Long {
        return tabs[position].tabId.toLong()
    }

}
