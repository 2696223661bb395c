/*
 * Non-animated popup built around a CommonMenuView, configured by columns, showIcon, title,
 * spanCount, mode, OK text and callbacks. createContentView stores the view in menuView and
 * registers this popup as its DismissCallback. A click on the layer layout starts the view's hide
 * animator instead of closing the window at once. onDismiss, the DismissCallback method, notifies
 * the listener and then dismisses the window.
 */
package app.menu.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.syronix.design.menu.view.CommonMenuView;

import app.menu.popup.contract.MenuBindViewCallback;

public class CommonMenuPopup extends BasePopup<CommonMenuPopup> implements CommonMenuView.DismissCallback{

    public boolean showIcon = true;
    public int columns = 3;
    public int spanCount = 2;
    public String menuTitle;
    public int mode = 1;

    public String okText;
    public CommonMenuView.ButtonCallback buttonCallback;
    public MenuBindViewCallback bindViewCallback;

    /**
     * Stays null until createContentView runs, and startDismissAnimation does nothing while it is
     * null.
     */
    public CommonMenuView menuView;

    public CommonMenuPopup(Context context) {
        this(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public CommonMenuPopup(Context context, int width, int height) {
        super(context, width, height, false);
    }

    @Override
    public View createContentView() {
        menuView = new CommonMenuView(context, columns, showIcon, menuTitle, spanCount, anchorView, mode);
        menuView.setIMenuCallBack(dismissListener);
        menuView.setButtonCallBack(buttonCallback);
        menuView.setBindViewCallBack(bindViewCallback);
        menuView.setICallBack(this);
        // Items are bound with the current mode, so setMode must be called before show.
        menuView.bindItems(items, mode, false);
        menuView.setOkBtn(okText);
        // A layer click starts the hide animation rather than dismissing the window directly.
        menuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMenu(CommonMenuPopup.this);
            }
        });

        return menuView;
    }

    /**
     * Static helper that only delegates to the given popup's startDismissAnimation, so a null
     * argument throws NullPointerException.
     */
    public static void dismissMenu(CommonMenuPopup morePopup) {
        morePopup.startDismissAnimation();
    }

    public final void startDismissAnimation() {
        if (menuView != null) {
            menuView.createHideAnimator(true).start();
        }
    }

    public CommonMenuPopup setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public CommonMenuPopup setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public CommonMenuPopup setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public CommonMenuPopup setTitle(String menuTitle) {
        this.menuTitle = menuTitle;
        return this;
    }

    public CommonMenuPopup setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public CommonMenuPopup setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public CommonMenuPopup setButtonCallback(CommonMenuView.ButtonCallback buttonCallback) {
        this.buttonCallback = buttonCallback;
        return this;
    }

    /**
     * Notifies the listener first and then dismisses the window, skipping either step when its
     * target is null.
     */
    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
        if (null != getPopupWindow()) {
            getPopupWindow().dismiss();
        }
    }
}
