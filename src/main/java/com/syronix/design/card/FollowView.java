/*
 * A follow button that inflates layoutId into itself and, when clicked, hands its checked flag to
 * clickCallback. Nothing here changes checked, so callers set it to reflect the current follow
 * state. initView runs from every constructor, so subclasses that override it or the layout take
 * effect during construction.
 */
package com.syronix.design.card;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.homework.base.Callback;
import com.syronix.design.R;

public class FollowView extends LinearLayout implements View.OnClickListener {
    public View view;
    public boolean checked;
    public Context context;
    public Callback<Boolean> clickCallback;
    /**
     * Field initializers run before the rest of the constructor body, so this value is already set
     * when initView runs.
     */
    public int layoutId = R.layout.uxc_card_follow_view;

    public FollowView(Context context) {
        super(context);
        initView(context);
    }

    public FollowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FollowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {

        // The whole view is the click target.
        setOnClickListener(this);
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view itself.
        view = mInflater.inflate(layoutId, this, true);
        if (view == null) {
            return;
        }
        TextView addTips = findViewById(R.id.add_tips);
        ImageView addIcon = findViewById(R.id.add_icon);

    }

    @Override
    public void onClick(View v) {
        // context is assigned in initView, so this only blocks clicks when initView ended up with
        // a null context.
        if (context == null) {
            return;
        }
        if (clickCallback != null) {
            clickCallback.callback(this.checked);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * setBackground exists only from API 16; older versions use setBackgroundDrawable.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setBackgroud(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }


}
