/*
 * Lets neighbouring pages peek in by shifting each page by its offset times the gap between its
 * width and 2.8333333 times its height.
 */
package com.syronix.iot.union.ui.machine.adapter.holder

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

class MultiPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val itemWidth: Float = page.width.toFloat()
        val itemHeight: Float = page.height.toFloat()
        val pageMargin = itemWidth - itemHeight * 2.8333333f
        page.translationX = -pageMargin * position
        if (position <= 1) {
            // Position 0 gives scale 1, and position 0.5 gives max(0.96, 0.5) = 0.96.
            val scale = max(0.96f.toDouble(), (1 - abs(position.toDouble()))).toFloat()
            page.scaleX = scale
            page.scaleY = scale

        }
    }
}
