/*
 * A two-state switch whose cursor image slides inside a container, either on a tap or by dragging.
 * onLayout caches the container and cursor geometry in fields and places the cursor for the
 * current state. The touch listener drags the cursor with view.layout; on release it toggles if
 * the finger barely moved, otherwise autoSlide snaps the cursor to the nearer side. Every state
 * change goes through animateToState and then startSlideAnimation, which animates the cursor,
 * updates checked, notifies the listener and swaps the background.
 */
package com.syronix.design.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.syronix.design.R;

/**
 * 带动画的开关
 *
 */
public class SwitchButton extends FrameLayout implements View.OnClickListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    /**
     * Starts true, matching slideState 1.
     */
    public boolean checked = true;
    /**
     * Only animateToState sets this, and startSlideAnimation reads it instead of its own argument
     * to choose the slide direction.
     */
    public int slideState = 1; // 1 开 2 关
    public Animation animation;
    public OnCheckedChangeListener listener;
    public RelativeLayout container;
    public ImageView cursor;

    public int containerLeft;
    public int containerRight;
    public int containerPaddingStart;

    public int cursorLeft;
    public int cursorRight;
    public int cursorTop;
    public int cursorBottom;
    /**
     * Half the cursor's measured width minus the container's left padding; layoutCursor uses it as
     * the cursor's width. For example, width 40 and padding 4 give 16.
     */
    public int cursorOffset;

    public SwitchButton(Context context) {
        super(context);
        initView(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Sets checked before animating, so the change check in startSlideAnimation sees no change and
     * the listener is not called from here.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateBackground();
        animateToState(checked, 100);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Compares the cursor's center with half the container width, and a tie goes to off. For
     * example, with a container 100 wide, x is 50; a cursor from 30 to 70 has its center at 50, so
     * it slides off.
     */
    public void autoSlide() {
        float x = (float) ((containerRight - containerLeft) / 2.0);
        float curss = (float) cursorLeft + (float) ((cursorRight - cursorLeft) / 2.0);
        if (curss <= x) {
            animateToState(false, 100);
        } else {
            animateToState(true, 100);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Geometry is recomputed, and the children laid out, only when the bounds change.
        if (!changed) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);

        containerLeft = container.getLeft();
        containerRight = container.getRight();
        containerPaddingStart = container.getPaddingLeft();

        cursorLeft = cursor.getLeft();
        cursorTop = cursor.getTop();
        cursorRight = cursor.getRight();
        cursorBottom = cursor.getBottom();
        cursorOffset = cursor.getMeasuredWidth() / 2 - containerPaddingStart;

        // Shrinks the cursor's height to cursorOffset, centered. For example, height 40 and offset
        // 16 give a difference of 24, so top moves down by 12 and bottom up by 12.
        int curss = cursorBottom - cursorTop;
        if (curss != cursorOffset) {
            cursorTop = (int) (cursorTop + (curss - cursorOffset) / 2.0f);
            cursorBottom = (int) (cursorBottom - (curss - cursorOffset) / 2.0f);
        }
        layoutCursor();
    }

    @Override
    public void onClick(View v) {
        animateToState(!checked, 100);
    }

    public final void initView(final Context context) {

        setOnClickListener(this);

        container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.uxc_switch_button_view, this).findViewById(R.id.uxc_container);
        cursor = (ImageView) container.findViewById(R.id.uxc_cursor);

        // Returning true consumes every touch on the cursor, so the frame's click listener never
        // sees taps there; ACTION_UP calls onClick itself.
        cursor.setOnTouchListener(new OnTouchListener() {

            public int lastTouchX;
            public int downTouchX;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = (int) event.getRawX();
                        downTouchX = lastTouchX;
                        cursorLeft = view.getLeft();
                        cursorTop = view.getTop();
                        cursorRight = view.getRight();
                        cursorBottom = view.getBottom();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen X delta since the previous event, applied to the cursor's
                        // current bounds.
                        int distance = (int) event.getRawX() - lastTouchX;
                        cursorLeft = view.getLeft() + distance;
                        cursorRight = view.getRight() + distance;
                        // These two clamps keep the cursor inside the padded container edges while
                        // keeping its width.
                        if (cursorLeft <= containerLeft + containerPaddingStart) {
                            cursorLeft = containerLeft + containerPaddingStart;
                            cursorRight = cursorLeft + view.getWidth();
                        }
                        if (cursorRight >= containerRight - containerPaddingStart) {
                            cursorRight = containerRight - containerPaddingStart;
                            cursorLeft = cursorRight - view.getWidth();
                        }
                        view.layout(cursorLeft, cursorTop, cursorRight, cursorBottom);
                        // lastTouchX follows each move. The ACTION_UP check compares against
                        // the press position, not the last move position.
                        lastTouchX = (int) event.getRawX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Movement under 10 px from the press position counts as a tap and toggles
                        // the state.
                        if ((Math.abs(downTouchX - event.getRawX()) < 10)) {
                            // 原地弹起，则执行点击事件
                            onClick(SwitchButton.this);
                            break;
                        }
                        // fall through
                    case MotionEvent.ACTION_CANCEL:
                        autoSlide();
                        break;
                }
                return true;
            }
        });
    }

    public final void updateBackground() {
        if (checked) {
            container.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.uxc_switch_button_bg_open));
        } else {
            container.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.uxc_switch_button_bg_off));
        }
    }

    /**
     * Records the target side; startSlideAnimation does the rest.
     */
    public final void animateToState(boolean checked, int duration) {
        if (checked) {
            this.slideState = 1;
        } else {
            this.slideState = 2;
        }
        startSlideAnimation(checked, duration);
    }

    public final void startSlideAnimation(boolean checked, int duration) {
        animation = null;

        // Before the first layout all geometry is zero; returning here also skips the state change
        // and the listener, so a click before layout changes nothing.
        if (containerRight == 0 && containerLeft == 0) {
            return;
        }

        if (slideState == 1) {
            // 开启
            int toRight = containerRight - containerPaddingStart - cursorRight;
            animation = new TranslateAnimation(0.0f, toRight, 0.0f, 0.0f);
        } else {
            // Gap on the left side, negated so the translation moves the cursor left.
            int toRight = cursorLeft - containerLeft - containerPaddingStart;
            animation = new TranslateAnimation(0.0f, -toRight, 0.0f, 0.0f);
        }
        animation.setDuration(duration);
        // A TranslateAnimation does not move the view's layout bounds; fillAfter keeps the cursor
        // drawn at its end position.
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());

        // The listener and background update run only when the state really changes.
        if (isChecked() != checked) {
            this.checked = checked;
            if (listener != null) {
                listener.onCheckedChanged(checked);
            }

            updateBackground();
        }

        cursor.startAnimation(animation);
    }

    /**
     * 布局滑块位置
     */
    public final void layoutCursor() {
        // Places the cursor against the padded right or left edge, with cursorOffset as its width.
        // For example, containerRight 100, offset 16 and padding 4 give left 80 and right 96.
        if (checked) {
            cursorLeft = containerRight - cursorOffset - containerPaddingStart;
            cursorRight = cursorLeft + cursorOffset;
        } else {
            cursorLeft = containerLeft + containerPaddingStart;
            cursorRight = cursorLeft + cursorOffset;
        }
        cursor.layout(cursorLeft, cursorTop, cursorRight, cursorBottom);
    }
}
