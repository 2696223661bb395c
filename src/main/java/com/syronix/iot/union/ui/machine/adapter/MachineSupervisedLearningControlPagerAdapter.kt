/*
 * Supplies one `MachineSupervisedLearningControlFragment` per tab entry, and each fragment gets
 * the same device, child id and child name. Page count, titles and item data all come from
 * `mTitles`, and page identity is matched by equality.
 */
package com.syronix.iot.union.ui.machine.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syronix.iot.union.mid.app_api.bean.CommonTabEntity
import com.syronix.iot.union.ui.machine.fragment.MachineSupervisedLearningControlFragment
import com.brivolix.iot_lib_common_page.viewpager.TyBaseViewPagerStateAdapter

class MachineSupervisedLearningControlPagerAdapter(
    fragmentManager: FragmentManager,
    private val mTitles: List<CommonTabEntity>,
    private val deviceId: Long,
    private val childId: Long,
    private val childName: String,
) :
    TyBaseViewPagerStateAdapter<CommonTabEntity>(fragmentManager, true) {

    override fun getItem(position: Int): Fragment {
        // With a single tab the fragment index is forced to 1, not 0. For example, with one tab
        // `getItem(0)` passes 1; with three tabs `getItem(2)` passes 2.
        val pos = if (mTitles.size > 1) {
            position
        } else {
            1
        }
        return MachineSupervisedLearningControlFragment.newInstance(pos, deviceId, childId, childName)
    }

    override fun getCount(): Int {
        return mTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mTitles[position].tabName
    }

    override fun getItemData(position: Int): CommonTabEntity {
        return mTitles[position]
    }

    /**
     * Returns -1 when the entry is not in `mTitles`.
     */
    override fun indexOfItem(data: CommonTabEntity?): Int {
        return mTitles.indexOf(data)
    }

    override fun areItemsTheSame(
        i: CommonTabEntity?,
        j: CommonTabEntity?
    ): Boolean {
        // A null on either side never matches, even when both are null.
        return if (i != null && j != null) {
            i == j
        } else {
            false
        }
    }

}
