/*
 * Runs a ViewPager2 banner over BannerAdapter's padded list. A page callback records the selected
 * page, pauses auto-scroll while the user drags, and resumes it once the pager is idle. When idle
 * on a padding page, it jumps without animation to the matching real page, so swiping seems
 * endless. A main-looper handler advances one page every 5 seconds for as long as message 1 keeps
 * being re-queued. postInitialScroll moves off the leading padding page once the pager has run its
 * pending work.
 */
package com.syronix.iot.union.ui.machine.adapter.holder

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.zoomimagelib2.R
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class MachineRemoteInstallBannerViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val viewPager = itemView.findViewById<ViewPager2>(R.id.vp_banner)

    val bannerAdapter = BannerAdapter()

    val rootView = itemView

    /**
     * Set only in onPageSelected and read when scrolling settles.
     */
    private var currentPosition = 0

    // Moves to the next page every 5 seconds while message 1 is queued.
    private val autoScrollHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                scrollToNext()
                // Each run queues the next one, so the loop continues until pauseAutoScroll clears
                // the handler.
                sendMessageDelayed(obtainMessage(1), 5000L)
            }
        }
    }

    init {
        viewPager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Keeps two pages created on each side of the current one, so neighbours can be shown
            // by the transformer.
            offscreenPageLimit = 2
            adapter = bannerAdapter
            setPageTransformer(MultiPageTransformer())
            this.setOnTouchListener(ScrollGuardTouchListener())
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            resumeAutoScroll()
                            if (currentPosition == 0) {
                                // With [C,A,B,C,A] (itemCount 5), settling on index 0 jumps to
                                // index 3, the real C, and settling on index 4 jumps to index 1,
                                // the real A.
                                viewPager.setCurrentItem(bannerAdapter.itemCount - 2, false)
                            } else if (currentPosition == bannerAdapter.itemCount - 1) {
                                viewPager.setCurrentItem(1, false)
                            }
                        }
                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            pauseAutoScroll()
                        }
                    }
                }
            })
        }
    }

    fun scrollToNext() {
        if (bannerAdapter.itemCount > 0) {
            // From index 3 of five pages this goes to 4, the trailing copy, and the idle handling
            // then jumps to index 1; at the last index the modulo wraps to 0.
            val next = (viewPager.currentItem + 1) % bannerAdapter.itemCount
            viewPager.setCurrentItem(next, true)
        }
    }

    fun scrollToNextIfFirst() {
        // Only index 0, the leading padding page, triggers a move.
        if (viewPager.currentItem == 0) {
            scrollToNext()
        }
    }

    fun postInitialScroll() {
        // Posting defers the check until the pager has handled its queued work, such as layout
        // after new data.
        viewPager.post(this::scrollToNextIfFirst)
    }

    fun pauseAutoScroll() {
        // Clears every callback and message on this handler, but only when message 1 is pending.
        if (autoScrollHandler.hasMessages(1)) {
            autoScrollHandler.removeCallbacksAndMessages(null)
        }
    }

    fun resumeAutoScroll() {
        // Scheduling only when nothing is pending keeps repeated idle events from stacking timers;
        // the first advance comes 5 seconds later.
        if (!autoScrollHandler.hasMessages(1)) {
            autoScrollHandler.removeCallbacksAndMessages(null)
            autoScrollHandler.sendMessageDelayed(autoScrollHandler.obtainMessage(1), 5000L)
        }
    }


    // Consumes small vertical moves so they don't reach the pager.
    class ScrollGuardTouchListener : View.OnTouchListener {
        /**
         * Vertical position of the last ACTION_DOWN; only vertical distance from it is measured.
         */
        private var downY = 0f

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            event?.let {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    downY = event.y
                    return false
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    // Down at y=100: a move to y=125 is consumed, and a move to y=140 returns
                    // false.
                    if (abs(event.y - downY) <= 30) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
