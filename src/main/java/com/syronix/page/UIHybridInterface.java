/*
 * UI controls that a hybrid page host exposes: title text and visibility, swipe back, right-side
 * progress, and a share button set by a flag, by separate fields with a callback, or by a
 * CommonShareBean.
 */
package com.syronix.page;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreShareWebAction;

import java.util.List;

public interface UIHybridInterface {
    void setTitleText(String titleText);
    void setPageSwapBackEnabled(boolean swapBackEnabled);
    void setTitleBarVisible(boolean isVisible);
    void showShareButton(boolean isShow);
    void showShareButton(String shareText, String iconUrl, String content,
                         String url, String title, String shareUrl, List<Integer> channels,
                         HybridWebView.ReturnCallback callback);
    void showShareButton(CoreShareWebAction.CommonShareBean share);
    void showRightProgress(boolean isShow);
}
