package app.shared.lib.common.widget.viewpager.scroller

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/** The scroller a ViewPager's page changes run on, each change lasting [interval] ms (the banners step on their own timers). */
class ViewPagerAutoScroller(context: Context?) : Scroller(context, DecelerateInterpolator()) {
    var interval = 250

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) = super.startScroll(startX, startY, dx, dy, interval)

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) = super.startScroll(startX, startY, dx, dy, interval)

    fun attach(pager: ViewPager?) {
        ViewPager::class.java.getDeclaredField("mScroller").apply { isAccessible = true }.set(pager ?: return, this)
    }
}
