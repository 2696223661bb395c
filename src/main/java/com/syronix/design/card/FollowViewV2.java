/*
 * A follow button variant that differs only in its layout, which it takes from getLayoutId inside
 * an overridden initView.
 */
package com.syronix.design.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syronix.design.R;

public class FollowViewV2 extends FollowView implements View.OnClickListener {

    public FollowViewV2(Context context) {
        super(context);
    }

    public FollowViewV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from the FollowView constructor before this class's constructor body runs, so it
     * relies only on getLayoutId's constant.
     */
    @Override
    public void initView(Context context) {

        setOnClickListener(this);
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        view = mInflater.inflate(getLayoutId(), this, true);
        if (view == null) {
            return;
        }
        TextView addTips = findViewById(R.id.add_tips);
        ImageView addIcon = findViewById(R.id.add_icon);
        ProgressBar loadView = findViewById(R.id.follow_icon_ing);

    }

    /**
     * A subclass can override this to supply another layout, and initView will inflate it.
     */
    public int getLayoutId() {
        return R.layout.uxc_card_follow_view_v2;
    }

}
