/*
 * Makes a RecyclerView's smooth scroll finish with the target item centred in the visible area.
 * smoothScrollToPosition replaces the default scroller with CenterSmoothScroller, which aims at
 * the midpoint of the parent box and scrolls at a fixed time per pixel scaled by screen density.
 */
package com.syronix.iot.union.ui.motion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLinearLayoutManager extends LinearLayoutManager {


    public CenterLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context,orientation, reverseLayout);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    public CenterLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        //滚动到目标项的中心与可见区域的中心对齐
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Box midpoint minus item midpoint, ignoring snapPreference: box 0..1000 and item
            // 700..900 give 500 - 800 = -300, which moves the item 300 px toward the start.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel; at 480 dpi this is about 0.21 ms.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
