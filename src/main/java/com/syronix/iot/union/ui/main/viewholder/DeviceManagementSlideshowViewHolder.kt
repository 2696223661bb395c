/*
 * Shows Banner items in a ViewPager with one progress dot per banner, and advances pages from a
 * Timer. bindBanners builds the adapter, swaps in a page listener, draws the dots and starts the
 * timer. The listener keeps the dots in step with the page and pauses the timer while the pager
 * moves. The suspended flag blocks binding, starting the timer and every tick.
 */
package com.syronix.iot.union.ui.main.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.syronix.iot.union.mid.app_api.bean.Banner
import com.syronix.iot.union.ui.main.adapter.SlideshowPagerAdapter
import com.syronix.iotunion.R
import h.a0.k.f.r.viewpager.scroll.ViewPagerScroller
import java.util.Timer
import java.util.TimerTask

internal class DeviceManagementSlideshowViewHolder(
    itemView: View,
    private val handleBanner: (Banner) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val viewPager: ViewPager = itemView.findViewById(R.id.view_pager)
    private val progressBackground: ImageView = itemView.findViewById(R.id.iv_bg_progress)
    private val progressDotsLayout: LinearLayout = itemView.findViewById(R.id.linear_layout_progress_dots)
    /**
     * At most one timer is live, because each start cancels the previous one; null means no timer
     * is running.
     */
    private var slideshowTimer: Timer? = null

    /**
     * Neither flag is reassigned here, so the adapter is always in infinite mode and auto-scroll
     * depends only on the banner count and suspended.
     */
    private var infiniteLoop: Boolean = true
    private var autoScroll: Boolean = true
    /**
     * Setting this does not cancel a running timer; its ticks just return without moving the
     * pager.
     */
    var suspended: Boolean = false

    init {
        // Slows down page switching of the pager
        ViewPagerScroller(viewPager.context).apply {
            setDuration(1000)
            attachToPager(viewPager)
        }
    }

    fun bindBanners(dataList: List<Banner>) {
        // The timer is stopped first so a timer from an earlier bind cannot move the pager; when
        // suspended, the old adapter stays in place.
        stopAutoScroll()

        if (suspended) {
            return
        }

        val adapter = SlideshowPagerAdapter(dataList, handleBanner).apply {
            this.infiniteMode = infiniteLoop
        }

        // Listeners from earlier binds still hold the old list and adapter, so they are cleared
        // before this one is added.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                if (progressDotsLayout.visibility == View.VISIBLE) {
                    val childCount = progressDotsLayout.childCount
                    for (i in 0 until childCount) {
                        val iv = progressDotsLayout.getChildAt(i) as ImageView
                        if (i == adapter.getRealPosition(position)) {
                            iv.setImageResource(R.drawable.ic_device_centre_select)
                        } else {
                            iv.setImageResource(R.drawable.ic_device_centre_unselect)
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // A smooth setCurrentItem from the timer also passes through settling and then
                // idle, so each automatic advance restarts the full 5000 ms delay.
                if (state == ViewPager.SCROLL_STATE_DRAGGING ||
                    state == ViewPager.SCROLL_STATE_SETTLING
                ) {
                    stopAutoScroll()
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    startAutoScroll(dataList, adapter)
                }
            }
        })

        viewPager.adapter = adapter
        updateProgressDots(dataList, adapter)
        startAutoScroll(dataList, adapter)
    }

    private fun updateProgressDots(dataList: List<Banner>, adapter: SlideshowPagerAdapter) {
        // With zero or one banner the dots are hidden, and the background image is hidden in both
        // branches.
        if (dataList.size > 1) {
            progressBackground.visibility = View.GONE
            progressDotsLayout.visibility = View.VISIBLE
            progressDotsLayout.removeAllViews()

            dataList.forEachIndexed { index, _ ->
                val iv = LayoutInflater.from(progressDotsLayout.context)
                    .inflate(
                        R.layout.item_slideshow_progress_dot,
                        progressDotsLayout,
                        false
                    ) as ImageView
                // Only the dot for the current page gets the selected drawable; the others keep
                // the image from the inflated layout.
                if (index == adapter.getRealPosition(viewPager.currentItem)) {
                    iv.setImageResource(R.drawable.ic_device_centre_select)
                }
                progressDotsLayout.addView(iv)
            }
        } else {
            progressBackground.visibility = View.GONE
            progressDotsLayout.visibility = View.GONE
        }
    }

    private fun startAutoScroll(dataList: List<Banner>, adapter: SlideshowPagerAdapter) {
        slideshowTimer?.cancel()
        slideshowTimer = null

        if (autoScroll && dataList.size > 1 && !suspended) {
            slideshowTimer = Timer()
            // The first tick comes after 5000 ms, then one every 1000 ms.
            slideshowTimer?.schedule(object : TimerTask() {
                override fun run() {
                    if (suspended) {
                        return
                    }
                    // A TimerTask runs on the timer's own thread, so the pager change is posted to
                    // the main thread.
                    itemView.post(object : Runnable {
                        override fun run() {
                            if (dataList.size > 1) {
                                var cur = viewPager.currentItem
                                cur++
                                if (cur < adapter.count) {
                                    viewPager.setCurrentItem(cur, true)
                                } else {
                                    viewPager.setCurrentItem(adapter.infiniteCount, false)
                                }
                            }
                        }
                    })
                }
            }, 5000, 1000)
        }
    }

    fun stopAutoScroll() {
        // cancel() returns Unit, so ?: return fires only when no timer exists.
        slideshowTimer?.cancel() ?: return
        slideshowTimer = null
    }

}
