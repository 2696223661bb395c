/*
 * Base class for clickable bar items. initLayout inflates the given layout into this view, wraps
 * it in an InputItemViewHolder and listens for clicks. onClick rejects clicks that come within 500
 * ms of lastClickTime and hands the rest to the onValidClick hook. Subclasses must call initLayout
 * before touching viewHolder, and they use state for their own value.
 */
package com.syronix.design.card;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import ui.design.widget.card.util.InputItemViewHolder;

public abstract class AbsInputClickView extends LinearLayout implements View.OnClickListener {

    public View contentView;
    public InputItemViewHolder viewHolder;
    /**
     * Starts at 0, so the first click always passes.
     */
    public long lastClickTime;
    public Activity activity;
    public Context context;
    /**
     * Not read here; subclasses set it and pass it to their callbacks.
     */
    public int state;

    public AbsInputClickView(Context context) {
        super(context);
    }

    public AbsInputClickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsInputClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateLastClickTime() {
        lastClickTime = System.currentTimeMillis();
    }

    public void initLayout(Context context, int layoutId) {
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view itself, so contentView is this and the
        // v == this check in onClick matches.
        contentView = mInflater.inflate(layoutId, this, true);
        if (contentView == null) {
            return;
        }
        viewHolder = new InputItemViewHolder(contentView);
        contentView.setVisibility(VISIBLE);
        contentView.setOnClickListener(this);
        ImageView iconView = viewHolder.icon;
    }

    @Override
    public void onClick(View v) {
        if (v != null && v == this) {
            // 防止频繁多次点击
            long now = System.currentTimeMillis();
            // For example, an accepted click at 1000 and a tap at 1300 differ by 300, so the tap
            // is rejected; updateLastClickTime then moves the window on to 1300, so a burst of
            // rapid taps keeps being rejected.
            if (now - lastClickTime > 500) {
                this.lastClickTime = System.currentTimeMillis();
                onValidClick();
            } else {
                updateLastClickTime();
            }
        }
    }

    public void onValidClick() {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
