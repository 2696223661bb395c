/*
 * Extends ViewPager2's page-change callback with every method forwarding to the base, so
 * subclasses override only the events they need.
 */
package com.syronix.iot.union.baseclasslib.viewpager2;

import androidx.viewpager2.widget.ViewPager2;

/**
 * 方便用户覆写
 */
public class OnPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
    }
}
