/*
 * Supplies the pages of a tabbed history pager, one per entry in tabList; getItem returns whatever
 * getCachedFragment gives for a position and only builds a new record fragment when that is null,
 * picking its type and arguments by the tab's tabId.
 */
package com.syronix.iot.union.ui.machine.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syronix.iot.union.mid.app_api.bean.CommonTabEntity
import com.brivolix.iot_lib_common_page.viewpager.TyBaseViewPagerStateAdapter

class MachineHistoryAdapter(
    fragmentManager: FragmentManager,
    private val tabList: List<CommonTabEntity>,
    private val deviceId: Long,
    private val childId: Long,
    private val sn: String
) : TyBaseViewPagerStateAdapter<CommonTabEntity>(
    fragmentManager,
    true
) {

    /**
     * Two null entries are never equal, not even to each other; otherwise CommonTabEntity's own
     * equals decides.
     */
    override fun areItemsEqual(
        oldItem: CommonTabEntity?,
        newItem: CommonTabEntity?
    ): Boolean {
        return if (oldItem == null || newItem == null) {
            false
        } else
            oldItem == newItem
    }

    override fun getItem(position: Int): Fragment {
        val indexFragment: Fragment? = getCachedFragment(position)
        if (indexFragment != null) {
            return indexFragment
        }

        val tabEntity = getTabEntity(position)
        // Only tabId 0 gets the download/install record page built from deviceId; any other id, or
        // a null entity past the list end, gets the remote record page built from sn.
        return if (tabEntity?.tabId == 0) {
            // 下载安装记录
            MachineAppDownloadInstallRecordFragment.newInstance(deviceId, childId)
        } else {
            // 远程安装记录
            MachineAppRemoteInstallRecordFragment.newInstance(sn, childId)
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabList[position].tabName
    }

    override fun getTabEntity(position: Int): CommonTabEntity? {
        // Gives null for any position at or past tabList.size rather than throwing.
        return if (tabList.size > position) tabList[position] else null
    }

    override fun getCount(): Int {
        return tabList.size
    }

    override fun indexOf(entity: CommonTabEntity?): Int {
        return tabList.indexOf(entity)
    }

}
