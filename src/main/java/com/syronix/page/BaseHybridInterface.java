/*
 * Contract for a hybrid web page host. It combines the title and share controls of
 * UIHybridInterface and the load-view hook of WebViewLoadListener with back navigation, image
 * blocking, swipe, window config, and web pause and resume calls.
 */
package com.syronix.page;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreWindowConfigAction;

public interface BaseHybridInterface extends UIHybridInterface, WebViewLoadListener {
    void backWindow(int backLevel);
    void setForbidBack(boolean isForbidBack);
    void setFinishPage(boolean isFinishPage);
    void setBlockNetWorkImage(boolean isBlock);
    void setSwapEnable(boolean isSwapEnabled);
    void setReturnCallback(HybridWebView.ReturnCallback returnCallback);
    void setBlockStartActivityException(boolean isBlock);
    void setWindowConfig(CoreWindowConfigAction.WindowConfigBean windowConfigBean,
                         HybridWebView.ReturnCallback returnCallback);

    void onBackPressed();
    void onWebPause();
    void onWebResume();
}
