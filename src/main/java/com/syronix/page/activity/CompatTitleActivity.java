/*
 * Activity base that wraps any layout passed to setContentView inside a fixed frame holding a
 * CommonTitleBar and a content container. The title bar's click listener routes the left-button
 * type to onBackPressed, and subclasses can override onLeftButtonClicked or onRootLayoutReady to
 * hook in. titleBar is set only inside setContentView, so the title helpers need that call to have
 * run first.
 */
package com.syronix.page.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.syronix.design.title.CommonTitleBar;
import com.syronix.plugin.R;

public class CompatTitleActivity extends ZybBaseActivity implements CommonTitleBar.TitleBarClickListener{
    public ViewGroup rootLayout;

    public View inflatedView;

    public CommonTitleBar titleBar;
    public FrameLayout contentView;

    public void onLeftButtonClicked(View v) {
        onBackPressed();
    }

    @Override
    public void onTitleBarClick(View v, int clickType) {
        switch (clickType) {
            // left button of the title bar
            case 81:
                onLeftButtonClicked(v);
                break;
                default:
        }
    }

    public CommonTitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void setContentView(int layResID) {
        // layResID is not used directly as the content. The wrapper layout becomes the content,
        // and the caller's layout is inflated into content_view below.
        super.setContentView(R.layout.h5_base_compat_activity);
        rootLayout = findViewById(R.id.h5_ll_root_layout);
        contentView = findViewById(R.id.content_view);
        getSwapBackLayout();

        // With a null parent, the inflated root's XML layout attributes are dropped, and addView
        // gives it the container's default parameters.
        inflatedView = LayoutInflater.from(this).inflate(layResID, null);
        contentView.addView(inflatedView);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleBarClickListener(this);
        setTitleLineVisible(true);
        // Called last, so overrides see the title bar and the inflated content already in place.
        onRootLayoutReady(rootLayout);

    }

    public void onRootLayoutReady(ViewGroup rootLayout) {

    }

    public void setTitleLineVisible(boolean isVisible) {
        if (titleBar == null) {
            return;
        }
        titleBar.getLineView().setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String title) {
        TextView titleText = titleBar.getTitleTextView();
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setTitleVisible(boolean isVisible) {
        RelativeLayout toolbar = titleBar;
        if (toolbar == null) {
            return;
        }
        toolbar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
