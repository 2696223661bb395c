/*
 * Supplies one fragment per tab for the main pager, choosing the fragment class from each tab's
 * tabId. The list passed in is copied into currentTabs; updateTabs replaces it and calls
 * notifyDataSetChanged, and because getItemPosition always answers POSITION_NONE, ViewPager
 * re-places every page on each update. getItemId returns the tabId, so FragmentPagerAdapter tags
 * fragments by tab rather than by position and finds a tab's existing fragment again after tabs
 * move.
 */
package com.syronix.iot.union.ui.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.machine.fragment.CompanionMachineMainFragment
import com.syronix.iot.union.ui.main.device.DeviceMainFragment
import com.syronix.iot.union.ui.mall.fragment.MallFragment
import com.syronix.iot.union.ui.more.MoreFragment
import com.syronix.iot.union.ui.other.fragment.EmptyFragment
import com.syronix.iot.union.ui.vip.fragment.MainVipFragment
import com.syronix.iot.union.zoomimagelib2.R

import app.vip.tab.TabEntity

class MainFragmentPagerAdapter(fragmentManager: FragmentManager, val tabList: List<TabEntity>) :
    FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * A separate list, so later changes to tabList do not reach the pager; only updateTabs alters
     * it.
     */
    private var currentTabs = mutableListOf<TabEntity>().apply {
        addAll(tabList)
    }

    fun updateTabs(list: List<TabEntity>) {
        currentTabs.clear()
        currentTabs.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return currentTabs.size
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment tagged with this tab's id exists yet;
     * unknown ids fall back to EmptyFragment, and tab_device and tab_device_main both give
     * DeviceMainFragment.
     */
    override fun getItem(position: Int): Fragment {
        return when (currentTabs[position].tabId) {
            R.id.tab_vip -> MainVipFragment()
            R.id.tab_study -> HomeFragment()
            R.id.tab_device, R.id.tab_device_main -> DeviceMainFragment()
            R.id.tab_companion -> CompanionMachineMainFragment()
            R.id.tab_settings -> MoreFragment()
            R.id.tab_mall -> MallFragment()
            else -> EmptyFragment()
        }
    }

    override fun getItemId(position: Int): Long {
        return currentTabs[position].tabId.toLong()
    }

    /**
     * Makes ViewPager remove and re-instantiate every page on notifyDataSetChanged, so a new tab
     * order takes effect.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
