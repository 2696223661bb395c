/*
 * Supplies a tab pager with one fragment per CommonTabEntity in mTitles, each created with its
 * entity's tabId. Page 0 gets the exclusive dictionary screen and every later page gets a
 * dictionary list. Titles and item data come from the same list by position.
 */
package com.syronix.iot.union.ui.ink.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.log.Logger2
import com.syronix.iot.union.mid.app_api.bean.CommonTabEntity
import com.syronix.iot.union.ui.ink.fragment.InkDictionaryListFragment
import com.syronix.iot.union.ui.ink.fragment.InkExclusiveDictionaryFragment
import com.brivolix.iot_lib_common_page.viewpager.TyBaseViewPagerStateAdapter

class DictionarySyncTabPagerAdapter(
  fragmentManager: FragmentManager,
  private val mTitles: List<CommonTabEntity>
) :
  TyBaseViewPagerStateAdapter<CommonTabEntity>(fragmentManager, true) {
  override fun isSameItem(
    oldItem: CommonTabEntity?,
    newItem: CommonTabEntity?
  ): Boolean {
    // Two nulls never count as the same item; otherwise equals decides.
    return oldItem != null && newItem != null && oldItem == newItem
  }

  override fun getItemIndex(item: CommonTabEntity?): Int {
    return mTitles.indexOf(item)
  }

  override fun getItem(position: Int): Fragment {
    // A non-null result from findFragment is returned as is, so a new fragment is built only when
    // none is found.
    val fragment = findFragment(position)
    if (fragment != null) {
      Logger2.log("DictionarySyncTabPagerAdapter...." + fragment)
      return fragment
    }
    val entity = mTitles[position]
    // With three titles, page 0 is the exclusive dictionary and pages 1 and 2 are lists.
    return if (position == 0) {
      InkExclusiveDictionaryFragment.newInstance(entity.tabId)
    } else {
      InkDictionaryListFragment.newInstance(entity.tabId)
    }
  }

  override fun getCount(): Int {
    return mTitles.size
  }

  override fun getItemData(position: Int): CommonTabEntity? {
    // Only the upper bound is checked: with two titles, position 2 returns null.
    return if (mTitles.size > position) mTitles[position] else null
  }

  override fun getPageTitle(position: Int): CharSequence? {
    return mTitles[position].tabName
  }
}
