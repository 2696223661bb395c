/*
 * A Scroller that ignores the duration ViewPager passes in and always uses its own, 250 ms by
 * default. attachToPager puts it in place of the pager's private scroller by reflection.
 * setDuration changes the length of every later page scroll.
 */
package h.a0.k.f.r.viewpager.scroll

import android.content.Context
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class ViewPagerScroller(context: Context) : Scroller(context) {
    private var mDuration = 250

    // Replaces the ViewPager's private scroller so that page scrolls use mDuration
    fun attachToPager(pager: ViewPager) {
        // If the private field cannot be found or set, the pager keeps its own scroller and page
        // scrolls keep its default timing.
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field[pager] = this
        } catch (e: Exception) {
            e.message!!
        }
    }

    fun setDuration(d: Int) {
        mDuration = d
    }

    /**
     * The duration argument is dropped, so both overloads scroll for mDuration.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, mDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, mDuration)
    }
}
