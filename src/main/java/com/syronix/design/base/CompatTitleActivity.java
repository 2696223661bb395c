/*
 * Activity base class that installs one shared layout holding a title bar and a content frame,
 * then inflates the subclass's own layout into that frame. onCreate sets the base layout, calls
 * init to find the title bar and frame and fill the frame, and only then calls initContentViews,
 * so a subclass can look up its inflated views there. Title bar clicks come back through
 * onTitleBarClick, and id 81 is routed to onLeftButtonClicked, which goes back by default.
 */
package com.syronix.design.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.syronix.design.R;
import com.syronix.design.title.CommonTitleBar;

/**
 * Activity基类
 */
public abstract class CompatTitleActivity extends ZybBaseActivity implements
        CommonTitleBar.TitleBarClickListener {

    public CommonTitleBar titleBar;
    public FrameLayout contentView;


    public CommonTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Uses titleBar, which init assigns, so call it only after onCreate has run.
     */
    public void setTitleText(String titleString) {
        TextView titleTextView = titleBar.getTitleTextView();
        if (titleTextView != null) {
            titleTextView.setText(titleString);
        }
    }

    @Override
    public void onTitleBarClick(View view, int id) {
        // 81: 左侧按钮
        if (id == 81) {
            onLeftButtonClicked(view);
        }
    }

    /**
     * Final so that subclasses cannot change the order of setup. If inflating the subclass layout
     * throws, the exception is swallowed and the frame stays empty, but the title bar listener is
     * still set.
     */
    public final void init() {
        getSwapBackLayout();
        titleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        contentView = (FrameLayout) findViewById(R.id.content_view);

        View v = null;
        try {
            LayoutInflater mInflater = LayoutInflater.from(this);
            // Inflated with attachToRoot false so the frame supplies the layout params; the view
            // is added explicitly below.
            v = mInflater.inflate(getContentLayoutId(), contentView, false);
        } catch (Exception e) {
        }
        if (v != null) {
            contentView.addView(v);
        }
        titleBar.setTitleBarClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, because the findViewById calls in init need this layout in place.
        setContentView(R.layout.base_compat_activity);
        init();
        initContentViews();
    }

    public abstract int getContentLayoutId();

    public abstract void initContentViews();

    public void onLeftButtonClicked(View v) {
        onBackPressed();
    }

    public void setTitleLineVisible(boolean visible) {
        // Guards against calls made before init has assigned the title bar.
        if (titleBar == null) return;
        titleBar.getLineView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
