/*
 * A ViewPager whose swiping can be switched off with setScrollable. When it is off, both touch
 * interception and touch handling return false, so touches go to the views below instead of
 * turning pages. With scrolling on, a pager with no child views that is still on item 0 also
 * declines touches, and in any other case the stock ViewPager behavior runs.
 */
package com.syronix.iot.union.baseclasslib.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可控制是否允许滑动的 ViewPager
 */
public class ScrollViewPager extends ViewPager {

    private boolean scrollable = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            // No children at item 0 means no page view exists yet, so there is nothing to drag.
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            } else {
                return super.onTouchEvent(ev);
            }
        } else {
            return false;
        }
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        super.setOffscreenPageLimit(limit);
    }

    /**
     * @param scrollable 能否滚动，能否接收触摸事件
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
