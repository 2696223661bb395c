/*
 * Supplies one MachineAppListFragment page per tab for a view pager. Each page gets the tab id
 * together with the device, child and message-source values given at construction. Titles come
 * from the tab names, and the base adapter's item lookups compare tabs by equality.
 */
package com.syronix.iot.union.ui.machine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syronix.iot.union.mid.app_api.bean.CommonTabEntity
import com.syronix.iot.union.ui.machine.fragment.MachineAppListFragment
import com.brivolix.iot_lib_common_page.viewpager.TyBaseViewPagerStateAdapter

class MachineAppAdapter(
    fragmentManager: FragmentManager,
    private val tabList: List<CommonTabEntity>,
    private val deviceId: Long,
    private val childId: Long,
    private val from_msg: Int) : TyBaseViewPagerStateAdapter<CommonTabEntity>(fragmentManager, true) {

    override fun getCount(): Int {
        return tabList.size
    }

    override fun getItem(position: Int): Fragment {
        // A fragment already cached for this position is reused before a new one is built.
        val fromMapCache = this.getCachedFragment(position)
        if (fromMapCache != null) {
            return fromMapCache
        }
        val item = tabList[position]
        return MachineAppListFragment.newInstance(item.tabId, deviceId, childId, from_msg)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabList[position].tabName
    }


    override fun isSameItem(k: CommonTabEntity?, v: CommonTabEntity?): Boolean {
        // A null on either side never matches, even when both are null.
        return if (k != null && v != null) {
            k == v
        } else {
            false
        }
    }

    override fun indexOfItem(data: CommonTabEntity?): Int {
        return tabList.indexOf(data)
    }

    override fun getItemData(position: Int): CommonTabEntity? {
        // Positions past the end yield null instead of throwing.
        return if (tabList.size > position) {
            tabList[position]
        } else {
            null
        }
    }
}
