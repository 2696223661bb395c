package com.baidu.homework.common.ui.list.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the vendor list-state switcher (not served): puts a plain state view (loading, no network,
 * error with retry on tap) over the parent, or takes it away for MAIN_VIEW.
 */
public class SwitchListViewUtil {
    public enum ViewType {
        MAIN_VIEW, LOADING_VIEW, EMPTY_VIEW, ERROR_VIEW, NO_NETWORK_VIEW, LOADING_ERROR_RETRY, NO_LOGIN_VIEW, CONTENT_DELETED
    }

    private final Context context;
    private final ViewGroup parent;
    private final View.OnClickListener listener;
    private View stateView;

    public SwitchListViewUtil(Context context, ViewGroup parent, View.OnClickListener listener) {
        this.context = context;
        this.parent = parent;
        this.listener = listener;
    }

    public void showView(ViewType type) {
        showView(type, null);
    }

    public void showView(ViewType type, View view) {
        if (parent == null) {
            return;
        }
        if (stateView != null) {
            parent.removeView(stateView);
            stateView = null;
        }
        if (type == ViewType.MAIN_VIEW) {
            return;
        }
        if (view == null) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundColor(Color.WHITE);
            text.setTextColor(Color.DKGRAY);
            text.setText(type == ViewType.LOADING_VIEW ? "加载中…" : type == ViewType.EMPTY_VIEW ? "暂无内容"
                    : type == ViewType.NO_NETWORK_VIEW ? "网络未连接，点击重试" : "加载失败，点击重试");
            view = text;
        }
        if (type == ViewType.NO_NETWORK_VIEW || type == ViewType.LOADING_ERROR_RETRY || type == ViewType.ERROR_VIEW) {
            view.setOnClickListener(listener);
        }
        stateView = view;
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
