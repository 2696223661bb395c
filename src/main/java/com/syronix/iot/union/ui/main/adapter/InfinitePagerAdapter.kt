/*
 * Feeds a ViewPager a looping page list: with looping on and at least two items, the reported
 * count is items.size * 3600, and each pager position is folded back onto a real item index with
 * modulo. Pages are inflated from getLayoutId, given a holder from createViewHolder kept in the
 * view's tag, and reused: destroyItem parks views in recycledViews and instantiateItem takes the
 * oldest one before inflating a new one. Each page also stores its pager position under
 * R.id.position, so getItemPosition can rebind it when the data set changes.
 */
package com.syronix.iot.union.ui.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.syronix.iot.union.zoomimagelib2.R

import app.viewholder.BindableViewHolder

/**
 * @description 无限轮播抽象 adapter
 */
abstract class InfinitePagerAdapter<T, VH : BindableViewHolder<T>>(val items: List<T>) : PagerAdapter() {
    /**
     * Read on every getCount call, so changing it changes the page count, which ViewPager expects
     * to be followed by notifyDataSetChanged.
     */
    private var infiniteEnabled = true

    /**
     * Views detached by destroyItem and reused first-in first-out by instantiateItem; they keep
     * their holder tag, so only the binding changes.
     */
    val recycledViews = mutableListOf<View>()

    /**
     * Example: with 3 items, position 3601 gives index 1; an empty list makes the modulo divide by
     * zero.
     */
    fun getRealPosition(position: Int): Int {
        return position % items.size
    }

    /**
     * Half of getCount in looping mode, e.g. 3 items give 5400 of 10800; returns 0 when looping is
     * off or there is at most one item, while getCount then returns items.size.
     */
    fun getInfiniteCount(): Int {// 无限轮播时, 个数扩大 1800 倍
        return if (infiniteEnabled && items.size > 1) items.size * 1800 else 0
    }

    /**
     * obj must be the View returned by instantiateItem; it is kept for reuse rather than
     * discarded.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        recycledViews.add(obj)
    }

    fun setInfiniteEnabled(enabled: Boolean) {
        infiniteEnabled = enabled
    }

    /**
     * Example: 4 items report 14400 pages; with looping off, or with zero or one item, the list is
     * shown as is.
     */
    override fun getCount(): Int {
        return if (infiniteEnabled && items.size > 1) {
            items.size * 1800 * 2
        } else {
            items.size
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    /**
     * Pages before count - 1 are rebound in place to their current item and reported unchanged, so
     * a data change refreshes them without recreating them; only the page at count - 1 gets
     * POSITION_NONE, which makes ViewPager destroy and re-instantiate it.
     */
    override fun getItemPosition(obj: Any): Int {
        val view = obj as View
        val position = view.getTag(R.id.position) as Int
        return if (position < count - 1) {
            val posR = getRealPosition(position)
            val viewHolder = view.tag as VH
            viewHolder.bind(posR, items[posR])
            PagerAdapter.POSITION_UNCHANGED
        } else {
            PagerAdapter.POSITION_NONE
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A holder is created only for a freshly inflated view, so a recycled view carries over
        // its holder.
        var view = if (recycledViews.size > 0) recycledViews.removeAt(0) else null
        if (view == null) {
            view = LayoutInflater.from(container.context).inflate(getLayoutId(), container, false)
            view.tag = createViewHolder(view)
        }
        val posR = getRealPosition(position)
        val viewHolder = view.tag as VH
        viewHolder.bind(posR, items[posR])
        container.addView(view)
        // Written after binding, replacing any position a recycled view held before.
        view.setTag(R.id.position, position)
        return view
    }

    abstract fun getLayoutId(): Int
    /**
     * Called once per inflated view; the result is stored as the view's tag and cast back to VH
     * for every later bind.
     */
    abstract fun createViewHolder(rootView: View): VH
}
