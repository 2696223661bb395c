/*
 * A FrameLayout that watches each touch gesture as it passes through dispatchTouchEvent. When the
 * finger moves rightwards past the touch slop and no scrollable child is under it, the layout
 * takes over the gesture, reports drag progress, and decides on release whether to dismiss. The
 * isInterceptMode field switches per-event handling from isInterceptMode(MotionEvent), which
 * detects the swipe, to innerOnTouch, which tracks it. Both paths share the down point, the
 * velocity tracker and the flags, and resetMembers clears them when a gesture ends. An optional
 * pre-swipe listener can veto the swipe, and the other listeners receive progress, cancel and
 * dismiss callbacks.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * 右划消失的控件，可自定义消失的右划范围占比、事件监听
 * 右划开始时可定制自己的处理逻辑
 */
public class SwipeDismissLayout extends FrameLayout {
    private static final String TAG = "SwipeDismissLayout";
    /**
     * Default fraction of the view width that a drag must exceed to dismiss; on a 1000 px wide
     * view, 0.1 means more than 100 px.
     */
    public static final float DEFAULT_DISMISS_DRAG_WIDTH_RATIO = 0.1f;

    /**
     * The minimum horizontal drag distance, as a ratio of the view width, needed to dismiss.
     */
    public float mDismissMinDragWidthRatio = DEFAULT_DISMISS_DRAG_WIDTH_RATIO;

    /**
     * Touch slop in pixels. It is both the distance a gesture must travel before it can become a
     * swipe and the minimum rightward offset that starts one.
     */
    public int mSlop;
    /**
     * Fling threshold in pixels per second. A rightward release at least this fast dismisses, and
     * a leftward one at least this fast during a swipe cancels the dismiss.
     */
    public int mMinFlingVelocity;

    private boolean mSwipeable;
    /**
     * Raw screen coordinates of the gesture's anchor point, together with mDownY; every dx and dy
     * is measured from here, and resetMembers returns them to 0.
     */
    public float mDownX;
    /**
     * Raw X of the latest move handled after takeover. updateDismiss requires the release to be at
     * or to the right of it, so a drag heading back left does not dismiss by distance alone.
     */
    public float mLastX;
    public float mDownY;
    public boolean mSwiping;
    public boolean mDismissed;
    /**
     * Set when a child under the finger can scroll against the drag or the active pointer is lost.
     * For the rest of that gesture, dispatchTouchEvent only waits for UP or CANCEL to reset.
     */
    public boolean mDiscardIntercept;
    /**
     * Id of the pointer whose local coordinates are used for the child scroll check.
     */
    private int mActiveTouchId;
    /**
     * Latch that turns false when the gesture first leaves the slop going vertically or leftwards;
     * once false, no swipe can start until resetMembers.
     */
    private boolean mCanStartSwipe = true;
    /**
     * Last value a child passed to requestDisallowInterceptTouchEvent; it vetoes the swipe only
     * when no pre-swipe listener is set.
     */
    private boolean mDisallowIntercept;
    /**
     * Null between gestures; created on DOWN and recycled by resetMembers, so innerOnTouch returns
     * early without one.
     */
    public VelocityTracker mVelocityTracker;

    @Nullable
    private OnDismissedListener mDismissedListener;
    private OnSwipeProgressChangedListener mProgressListener;
    @Nullable
    private OnPreSwipeListener mOnPreSwipeListener;

    @UiThread
    public interface OnDismissedListener {
        /**
         * Invoked when the dismissable view got swiped. Remove the listener
         * if you don't care about the view anymore.
         *
         * @param dismissableLayout the layout container that has been dismissed
         */
        void onDismissed(SwipeDismissLayout dismissableLayout);
    }

    @UiThread
    public interface OnSwipeProgressChangedListener {
        void onSwipeProgressChanged(SwipeDismissLayout layout, float progress, float translationX);

        void onSwipeCanceled(SwipeDismissLayout layout);
    }

    public SwipeDismissLayout(Context context) {
        this(context, null);
    }


    public SwipeDismissLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Slop and fling velocity come from ViewConfiguration, scaled for the display; swiping starts
     * enabled.
     */
    public SwipeDismissLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mSlop = vc.getScaledTouchSlop();
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
        setSwipeable(true);
    }

    /**
     * Answers true only for negative directions while swipeable and visible. A canScroll walk in
     * an enclosing SwipeDismissLayout therefore sees this one as able to take a rightward drag,
     * and the outer layout discards the gesture.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (direction < 0 && isSwipeable() &&
                getVisibility() == VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether a descendant under the given point can scroll horizontally
     * against the drag direction {@code dx}.
     */
    public boolean canScroll(View view, boolean checkV, float dx, float x, float y) {
        // Children are checked from last to first, so the one drawn on top wins. The point is
        // moved into each child's space by adding the parent's scroll and subtracting the child's
        // left and top.
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            final int scrollX = view.getScrollX();
            final int scrollY = view.getScrollY();
            final int count = group.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                // TODO: Add support for the z-axis in view groups.
                final View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() &&
                        y + scrollY >= child.getTop() && y + scrollY < child.getBottom() &&
                        canScroll(child, true, dx, x + scrollX - child.getLeft(),
                                y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        // The root call passes checkV false, so the layout itself is skipped. The direction is
        // -dx: a 30 px rightward drag asks canScrollHorizontally(-30), while a drag under 1 px
        // truncates to 0.
        return checkV && view.canScrollHorizontally((int) -dx) ?
                true : false;
    }

    /**
     * Query the current dismiss distance ratio.
     *
     * @return ratio The ratio of distance compared to the view width.
     */
    public float getDismissMinDragWidthRatio() {
        return mDismissMinDragWidthRatio;
    }

    public boolean isSwipeable() {
        return mSwipeable;
    }

    /**
     * Handles events once the swipe has been claimed; the pre-swipe listener is asked again on
     * every event and can drop any of them.
     */
    private void innerOnTouch(MotionEvent ev) {
        if (mVelocityTracker == null) {
            return;
        }
        if (null != mOnPreSwipeListener) {
            if (!mOnPreSwipeListener.onPreSwipe(this, mDownX, mDownY)) {
                return;
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                mVelocityTracker.addMovement(ev);
                mLastX = ev.getRawX();
                updateSwiping(ev);
                if (mSwiping) {
                    // Progress is measured from the down point, not from the previous move.
                    setProgress(ev.getRawX() - mDownX);
                    break;
                }
                // not swiping: restart tracking from this event
            }
            // Reached directly on DOWN, or by falling through from a move that is not swiping;
            // either way the anchor moves to this event and velocity tracking restarts.
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mActiveTouchId = ev.getPointerId(0);
                mVelocityTracker.recycle();
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_UP: {
                updateDismiss(ev);
                // super.dispatchTouchEvent receives this same event object afterwards, so
                // rewriting it to CANCEL makes children see a cancel rather than a release.
                if (mDismissed) {
                    // cancel the touch event inside the dismiss
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    dismiss();
                } else if (mSwiping) {
                    cancel();
                }
                // Clearing isInterceptMode here hands the next DOWN back to swipe detection.
                resetMembers();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                cancel();
                resetMembers();
                break;
            }
        }
    }

    /**
     * Detection phase: runs on each event until a swipe is recognised, and returns whether later
     * events should go to innerOnTouch.
     */
    private boolean isInterceptMode(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                resetMembers();
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mActiveTouchId = ev.getPointerId(0);
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                break;
            }
            // A new finger becomes the tracked pointer.
            case MotionEvent.ACTION_POINTER_DOWN: {
                mActiveTouchId = ev.getPointerId(ev.getActionIndex());
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                resetMembers();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = ev.getActionIndex();
                if (ev.getPointerId(pointerIndex) == mActiveTouchId) {
                    // This was our active pointer going up.
                    // Choose a new active pointer and adjust
                    // accordingly.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // Any failure to read the other pointer is swallowed and the old id is kept.
                    try {
                        mActiveTouchId = ev.getPointerId(newPointerIndex);
                    } catch (Throwable t) {
                        // Do nothing
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mVelocityTracker != null && !mDiscardIntercept) {
                    int pointIndex = ev.findPointerIndex(mActiveTouchId);
                    // A lost pointer ends detection for this gesture instead of reading wrong
                    // coordinates.
                    if (pointIndex == -1) {
                        Log.e(TAG, "Invalid pointer index: ignoring.");
                        mDiscardIntercept = true;
                        break;
                    }
                    // dx uses raw screen X, while the child check uses the pointer's local
                    // coordinates because canScroll compares them against child bounds.
                    final float dx = ev.getRawX() - mDownX;

                    final float fixedX = ev.getX(pointIndex);
                    final float fixedY = ev.getY(pointIndex);

                    // A zero dx skips the child check; a descendant able to scroll against the
                    // drag takes the gesture for good.
                    if (dx != 0 && canScroll(this, false, dx, fixedX, fixedY)) {
                        mDiscardIntercept = true;
                    } else {
                        updateSwiping(ev);
                    }
                }
                break;
            }
        }
        // Vetoes: without a pre-swipe listener, a child's disallow request blocks the swipe; with
        // a listener, only its answer counts.
        if ((mOnPreSwipeListener == null && mDisallowIntercept)
                || (mOnPreSwipeListener != null && !mOnPreSwipeListener.onPreSwipe(this, mDownX, mDownY))) {
            return false;
        }
        // True only once updateSwiping has started a swipe and nothing has discarded the gesture.
        return !mDiscardIntercept && mSwiping;
    }

    /**
     * Compares squared distances to avoid a square root; with slop 8, a move of (6, 6) gives 72 >
     * 64 and counts.
     */
    private boolean isPotentialSwipe(float dx, float dy) {
        return dx * dx + dy * dy > mSlop * mSlop;
    }

    /**
     * Ends a gesture: recycles the tracker and clears every per-gesture flag, including takeover
     * mode, so the next DOWN starts from scratch.
     */
    public void resetMembers() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
        }
        mVelocityTracker = null;
        mDownX = 0;
        mDownY = 0;
        mSwiping = false;
        mDismissed = false;
        mDiscardIntercept = false;
        mCanStartSwipe = true;
        mDisallowIntercept = false;
        isInterceptMode = false;
    }

    public void setDismissMinDragWidthRatio(float dismissMinDragWidthRatio) {
        this.mDismissMinDragWidthRatio = dismissMinDragWidthRatio;
    }

    public void setMinFlingVelocity(int minFlingVelocity) {
        this.mMinFlingVelocity = minFlingVelocity;
    }

    /**
     * Set a listener to get notified when a dismissable view is dismissed.
     *
     * @param dismissedListener The {@link OnDismissedListener}.
     */
    public void setOnDismissedListener(@Nullable OnDismissedListener dismissedListener) {
        mDismissedListener = dismissedListener;
    }

    /**
     * Set a listener to get notified when a dismissable view is about to swipe - {@link OnPreSwipeListener#onPreSwipe(SwipeDismissLayout, float, float)}
     *
     * @param onPreSwipeListener The {@link OnPreSwipeListener}
     */
    public void setOnPreSwipeListener(@Nullable OnPreSwipeListener onPreSwipeListener) {
        mOnPreSwipeListener = onPreSwipeListener;
    }

    public void setOnSwipeProgressChangedListener(@Nullable OnSwipeProgressChangedListener listener) {
        mProgressListener = listener;
    }

    /**
     * Set the view to be dismissable.
     *
     * @param swipeable True to be dismissable.
     */
    public void setSwipeable(boolean swipeable) {
        mSwipeable = swipeable;
    }

    /**
     * The direction is judged at the first event beyond the slop radius. With slop 8, (7, 5)
     * passes the radius, but 7 is not over 8, so no swipe starts yet; a later (10, 5) starts one.
     * By contrast, (3, 9) is mostly vertical and blocks the whole gesture.
     */
    public void updateSwiping(MotionEvent ev) {
        if (mSwiping) {
            return;
        }
        final float dx = ev.getRawX() - mDownX;
        final float dy = ev.getRawY() - mDownY;
        if (isPotentialSwipe(dx, dy)) {
            mCanStartSwipe = mCanStartSwipe
                    && Math.abs(dy) < Math.abs(dx)
                    && dx > 0;
            mSwiping = mCanStartSwipe && dx > mSlop;
        }
    }

    // dismiss after a drag longer than (view width * dismiss ratio) or a fast enough fling
    public void updateDismiss(MotionEvent ev) {
        // Velocity is in pixels per second over the tracked moves plus this release event.
        final float dx = ev.getRawX() - mDownX;
        mVelocityTracker.addMovement(ev);
        mVelocityTracker.computeCurrentVelocity(1000);
        if (!mDismissed) {
            // With width 1000 and ratio 0.1, a 150 px drag dismisses if the release is not left of
            // the last move; a rightward fling at the threshold dismisses at any distance.
            if ((dx > getWidth() * mDismissMinDragWidthRatio &&
                    ev.getRawX() >= mLastX) ||
                    mVelocityTracker.getXVelocity() >= mMinFlingVelocity) {
                mDismissed = true;
            }
        }
        // A fast leftward fling during a swipe overrides either test and keeps the view.
        if (mDismissed && mSwiping && mVelocityTracker.getXVelocity() < -mMinFlingVelocity) {
            mDismissed = false;
        }
    }

    private void dismiss() {
        if (mDismissedListener != null) {
            mDismissedListener.onDismissed(this);
        }
    }

    /**
     * Reports only rightward offsets; progress is the offset over the width, so 250 px on a 1000
     * px view gives 0.25.
     */
    private void setProgress(float dx) {
        if (mProgressListener != null && dx >= 0) {
            mProgressListener.onSwipeProgressChanged(this, dx / getWidth(), dx);
        }
    }

    private void cancel() {
        if (mProgressListener != null) {
            mProgressListener.onSwipeCanceled(this);
        }
    }

    /**
     * True after a swipe has been claimed; dispatchTouchEvent then routes events to innerOnTouch
     * instead of detection until resetMembers clears it.
     */
    private boolean isInterceptMode;

    /**
     * Always consumes the event, so this layout keeps receiving the gesture even when no child
     * handles DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Swipe handling is skipped when not swipeable, but every event still reaches
        // super.dispatchTouchEvent, so children keep getting events during a swipe.
        if (mSwipeable) {
            if (!mDiscardIntercept) {
                // A DOWN always goes to detection, which resets state left by an unfinished
                // gesture.
                if (!isInterceptMode || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    isInterceptMode = isInterceptMode(event);
                } else {
                    innerOnTouch(event);
                }
            } else {
                int action = event.getActionMasked();
                // After a discard, only the end of the gesture is watched, to reset for the next
                // one.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    resetMembers();
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Records the flag for the veto in isInterceptMode(MotionEvent) and forwards the request up
     * the parent chain.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mDisallowIntercept = disallowIntercept;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * Consulted with the down point on every event in both phases; returning false stops the
     * layout from claiming or continuing the swipe for that event.
     */
    @UiThread
    public interface OnPreSwipeListener {
        /**
         * @param layout
         * @param downX
         * @param downY
         * @return true : 是否可以滑动删除
         */
        boolean onPreSwipe(SwipeDismissLayout layout, float downX, float downY);
    }

}
