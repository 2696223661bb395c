/*
 * Builds a fragment's root view as a vertical LinearLayout with a shared title bar on top and a
 * subclass-supplied main layout below, and keeps that root so later onCreateView calls hand back
 * the same view. Each build runs beforeViewCreated, initTitleView, the main-layout inflation and
 * initView in that order. The title helpers rely on titleBar having been set by onCreateView
 * first.
 */
package com.syronix.design.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.base.BaseFragment;
import com.syronix.design.R;
import com.syronix.design.title.CommonTitleBar;

public abstract class CompatTitleFragment extends BaseFragment {
    /**
     * Root view returned by onCreateView and kept for reuse when the view is recreated.
     */
    public LinearLayout contentLayout;
    public CommonTitleBar titleBar;
    /**
     * Becomes true only after the first full build, and gates the reuse path.
     */
    public boolean viewInitialized = false;

    public CommonTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Inflates the title bar straight into contentLayout, so contentLayout must already exist.
     */
    public final void initTitleView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        inflater.inflate(R.layout.common_title_bar_new, contentLayout);
        titleBar = (CommonTitleBar) contentLayout.findViewById(R.id.titlebar);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeViewCreated();
        // Reuse the already built view, detaching it from its old parent first
        if (contentLayout != null && !isDetached() && viewInitialized) {
            // A view may have only one parent, so adding it to the new container without this
            // removal would throw.
            if (contentLayout.getParent() != null) {
                ((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
            }
            return contentLayout;
        }
        contentLayout = new LinearLayout(getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(getResources().getColor(com.dradenor.lib.R.color.skin_bg_1));
        initTitleView();
        // A zero or negative id skips the main layout and leaves only the title bar.
        if (getMainLayoutId() > 0) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            LayoutInflater inflater1 = LayoutInflater.from(getActivity());
            // No parent is given here, so the match-parent params below size the view.
            View view = inflater1.inflate(getMainLayoutId(), null);
            contentLayout.addView(view, layoutParams);
        }
        // Runs after both layouts are added, so subclasses can look up their views.
        initView(inflater, container, savedInstanceState);
        viewInitialized = true;
        return contentLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setTitleBarVisible(boolean visible) {
        // GONE also frees the bar's space.
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String titleStr) {
        TextView titleTextView = titleBar.getTitleTextView();
        if (titleTextView != null) {
            titleTextView.setText(titleStr);
        }
    }

    /**
     * Runs at the start of every onCreateView, reuse included.
     */
    public void beforeViewCreated() {

    }

    public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 提供加载的主布局
     */
    public abstract int getMainLayoutId();

}
