/*
 * FrameLayout that hands every touch event to its own listener in dispatchTouchEvent before any
 * child sees it. The listener can consume the event there. Children added without params wrap
 * their content.
 */
package com.syronix.iot.union.window.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class WindowLayout extends FrameLayout {

    /**
     * The listener is kept here and not passed to View, so View's own onTouch handling never calls
     * it.
     */
    private OnTouchListener mOnTouchListener;

    public WindowLayout(Context context) {
        super(context);
    }

    public WindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the listener returns true, dispatch stops, so child views and the layout's own
        // handling get nothing. A null or false result falls through to normal FrameLayout
        // dispatch.
        if (null != mOnTouchListener && mOnTouchListener.onTouch(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        mOnTouchListener = onTouchListener;
    }
}
