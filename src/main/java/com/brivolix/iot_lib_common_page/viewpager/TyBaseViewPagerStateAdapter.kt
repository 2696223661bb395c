package com.brivolix.iot_lib_common_page.viewpager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

/**
 * Fragment pager over a list of tab items. It keeps each live page and the item it was made for, so
 * after notifyDataSetChanged a page stays where its item now is (compared with the subclass's
 * same-item test) and is rebuilt when its item is gone. Subclasses answer the item hooks under one
 * of the names below.
 */
abstract class TyBaseViewPagerStateAdapter<T>(fragmentManager: FragmentManager, resumeOnlyCurrent: Boolean) :
    FragmentStatePagerAdapter(
        fragmentManager,
        if (resumeOnlyCurrent) BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT else BEHAVIOR_SET_USER_VISIBLE_HINT
    ) {
    private val fragments = SparseArray<Fragment>()
    private val pageItems = HashMap<Any, T?>()

    open fun getItemData(position: Int): T? = null
    open fun getDataAt(index: Int): T? = null
    open fun getTabEntity(position: Int): T? = null

    open fun isSameItem(first: T?, second: T?): Boolean = false
    open fun areItemsEqual(oldItem: T?, newItem: T?): Boolean = false
    open fun areItemsTheSame(oldItem: T?, newItem: T?): Boolean = false

    open fun indexOfItem(data: T?): Int = -1
    open fun indexOfData(data: T?): Int = -1
    open fun indexOf(entity: T?): Int = -1
    open fun getItemIndex(item: T?): Int = -1

    private fun itemAt(position: Int): T? = getItemData(position) ?: getDataAt(position) ?: getTabEntity(position)

    private fun sameItem(a: T?, b: T?) = isSameItem(a, b) || areItemsEqual(a, b) || areItemsTheSame(a, b)

    private fun positionOf(data: T?): Int =
        listOf(indexOfItem(data), indexOfData(data), indexOf(data), getItemIndex(data)).firstOrNull { it >= 0 } ?: -1

    fun getFragment(position: Int): Fragment? = fragments[position]

    fun getCachedFragment(position: Int): Fragment? = fragments[position]

    fun findFragment(position: Int): Fragment? = fragments[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = super.instantiateItem(container, position)
        if (page is Fragment) fragments.put(position, page)
        pageItems[page] = if (position < count) itemAt(position) else null
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        if (fragments[position] === page) fragments.remove(position)
        pageItems.remove(page)
        super.destroyItem(container, position, page)
    }

    override fun getItemPosition(page: Any): Int {
        val item = pageItems[page] ?: return PagerAdapter.POSITION_NONE
        val position = positionOf(item)
        if (position < 0 || position >= count || !sameItem(itemAt(position), item)) return PagerAdapter.POSITION_NONE
        val index = fragments.indexOfValue(page as? Fragment)
        if (page is Fragment && (index < 0 || fragments.keyAt(index) != position)) {
            if (index >= 0) fragments.removeAt(index)
            fragments.put(position, page)
        }
        return position
    }
}
