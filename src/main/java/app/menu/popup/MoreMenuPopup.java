/*
 * Animated popup that shows items in a MoreMenuView with title, column, span, icon and OK-button
 * settings. createContentView passes the dismiss listener, the OK-button callback, the bind
 * callback and the items to the view, then sets the OK text. A click on the view's layer layout
 * notifies the listener and then dismisses the window. Every setting is read only when show builds
 * the view.
 */
package app.menu.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.syronix.design.menu.view.MoreMenuView;

import app.menu.popup.contract.MenuBindViewCallback;

public class MoreMenuPopup extends BasePopup<MoreMenuPopup> {

    public boolean showIcon = true;
    public int columns = 3;
    public int spanCount = 2;
    public String menuTitle;

    public String okText;
    public MoreMenuView.OkButtonCallback okButtonCallback;
    /**
     * This class has no setter for bindViewCallback, so assign the public field before calling
     * show.
     */
    public MenuBindViewCallback bindViewCallback;

    public MoreMenuPopup(Context context) {
        this(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public MoreMenuPopup(Context context, int width, int height) {
        super(context, width, height, true);
    }

    @Override
    public View createContentView() {
        MoreMenuView view = new MoreMenuView(context, columns, showIcon, menuTitle, spanCount, anchorView);
        view.setIMenuCallBack(dismissListener);
        view.setOkButtonCallBack(okButtonCallback);
        view.setBindViewCallBack(bindViewCallback);
        view.bindItems(items);
        view.setOkBtn(okText);
        // A click on the layer area closes the popup: the listener is called first, then the
        // window is dismissed, and either step is skipped when its target is null.
        view.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    dismissListener.dismiss();
                }
                if (null != getPopupWindow())
                    getPopupWindow().dismiss();
            }
        });
        return view;
    }

    public MoreMenuPopup setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public MoreMenuPopup setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public MoreMenuPopup setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public MoreMenuPopup setTitle(String menuTitle) {
        this.menuTitle = menuTitle;
        return this;
    }

    public MoreMenuPopup setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public MoreMenuPopup setOkButtonCallback(MoreMenuView.OkButtonCallback okButtonCallback) {
        this.okButtonCallback = okButtonCallback;
        return this;
    }

}
