/*
 * Combines the HybridContainer and HybridController contracts with window controls for a hybrid
 * web view: visibility, scrolling, enablement, full-screen and mode switching, back handling,
 * return callbacks and applying a window config.
 */
package app.webview;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreWindowConfigAction;

public interface HybridWindow extends HybridContainer, HybridController {
    void reset();

    void setScrollable(boolean scrollable);

    void onBackPressed();

    void setVisible(boolean visible);

    void setReturnCallback(HybridWebView.ReturnCallback callback);

    void applyWindowConfig(CoreWindowConfigAction.WindowConfigBean config, HybridWebView.ReturnCallback callback);

    void setEnabled(boolean enabled);

    void hide();

    void setFullScreen(boolean fullScreen);

    void setWindowMode(int mode);
}
