/*
 * Feeds a ViewPager one MachineNetListFragment per tab entity, created from the tab's position
 * only, and uses each tab's name as the page title. The base adapter finds pages by entity:
 * isSameItem compares entities by equality and treats null as never equal. indexOfData returns -1
 * for an entity that is not in the list.
 */
package com.syronix.iot.union.ui.machine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.log.Logger2
import com.syronix.iot.union.mid.app_api.bean.CommonTabEntity
import com.syronix.iot.union.ui.machine.fragment.MachineNetListFragment
import com.brivolix.iot_lib_common_page.viewpager.TyBaseViewPagerStateAdapter

class MachineNetAdapter(
    fragmentManager: FragmentManager,
    private val mTitles: List<CommonTabEntity>
) :
    TyBaseViewPagerStateAdapter<CommonTabEntity>(fragmentManager, true) {
    override fun isSameItem(vpEntity: CommonTabEntity?, other: CommonTabEntity?): Boolean {
        return if (vpEntity == null || other == null) false else vpEntity == other
    }

    override fun getCount(): Int {
        return mTitles.size
    }

    override fun getItem(position: Int): Fragment {
        Logger2.log("ProcessResultData..." + position)
        return MachineNetListFragment.newInstance(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles[position].tabName
    }

    override fun indexOfData(data: CommonTabEntity?) = mTitles.indexOf(data)

    override fun getDataAt(index: Int) = mTitles[index]
}
