package com.syronix.page.provider;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.List;

/** Shares what a hybrid page asks to share. */
public interface IShareProvider extends IProvider {
    void share(Activity activity, String title, String content, String urlWeixin, String h5LinkUrl, String mpId,
               String path, List<Integer> clients, HybridWebView.ReturnCallback returnCallback);
}
