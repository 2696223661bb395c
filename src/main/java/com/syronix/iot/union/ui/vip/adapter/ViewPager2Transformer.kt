package com.syronix.iot.union.ui.vip.adapter

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.syronix.iot.union.zoomimagelib2.R

/**
 * 缩放与透明度渐变
 */
class ViewPager2Transformer : ViewPager2.PageTransformer {

    /**
     * position is the page's offset from the centred page: 0 is centred, -1 is one page left and 1
     * is one page right. Both tags are set in VipBannerPagerAdapter.convert, and the casts throw
     * if either tag is missing.
     */
    override fun transformPage(page: View, position: Float) {
        val pagePos = page.getTag(R.id.vip_banner_pos) as Int
        val pageCount = (page.getTag(R.id.vip_banner_total) as Int)
        when {
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.alpha = 0f
                // Debug text only, it is not written anywhere
                val message = "..< -1...." + position
            }
            position <= 1 -> { // [-1,1]
                // Scale vertically
                val scaleFactor =
                    (0.82f + 0.18f * (1 - Math.abs(position)))
                page.scaleY = scaleFactor
            // Pages to the right stay opaque and pages to the left fade out. The second-to-last
            // page never fades.
            page.alpha =
                if (position > 0 || pagePos == pageCount - 2) 1f else 1 - Math.abs(position)
                // Debug text only, it is not written anywhere
                val message =
                    "..<=1...." + position + "..." + page.scaleY + "..." + page.alpha
            }
            else -> {
                // This page is way off-screen to the right.
                page.alpha = 1f
                // Debug text only, it is not written anywhere
                val message =
                    "other..." + position + "..." + page.scaleY + "..." + page.alpha
            }
        }
    }
}
