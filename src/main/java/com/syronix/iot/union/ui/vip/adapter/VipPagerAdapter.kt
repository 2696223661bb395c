/*
 * Supplies one fragment per tab for a ViewPager, choosing the fragment class from each tab's
 * tabId. Because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and
 * the other pages stay started.
 */
package com.syronix.iot.union.ui.vip.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.syronix.iot.union.ui.other.fragment.EmptyFragment
import com.syronix.iot.union.ui.vip.fragment.DevicePenSVipFragment
import com.syronix.iot.union.ui.vip.fragment.DeviceVipFragment
import com.syronix.iot.union.ui.vip.fragment.DeviceWatchVipFragment

import app.vip.tab.TabEntity

class VipPagerAdapter(fragmentManager: FragmentManager, val tabList: List<TabEntity>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        // Tabs 0 and 2 share one fragment class and each passes its own id. Tabs 1 and 3 pass
        // fixed ids, and any other id gets an empty fragment.
        return when (tabList[position].tabId) {
            0, 2 -> {
                DevicePenSVipFragment.newInstance(tabList[position].tabId)
            }
            1 -> {
                DeviceWatchVipFragment.newInstance(1)
            }
            3 -> {
                DeviceVipFragment.newInstance(3)
            }
            else -> {
                EmptyFragment.newInstance()
            }

        }
    }

    /**
     * FragmentPagerAdapter names cached fragments by this id, so a fragment follows its tabId when
     * tabs are reordered, and two tabs with the same tabId would share one fragment.
     */
    override fun getItemId(position: Int): Long {
        return tabList[position].tabId.toLong()
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every page. Fragments whose
     * id is still cached are reattached, and getItem runs only for new ids.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
