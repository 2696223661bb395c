/*
 * Builds a titled grid-menu popup with an OK button, a layout type and a default selection, using
 * the plain, non-animated popup window. createContentView keeps the created menu view in a field
 * and registers the builder as its callback, so the view can reach onDismiss. A tap on the layer
 * does not close the window at once; it only starts the view's close animation. onDismiss, the
 * callback method, notifies the menu callback and then dismisses the window.
 */
package menu.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.listener.IBindViewCallBack;
import com.syronix.design.menu.view.CommonMenuView;

public class CommonMenuBuilder extends PopupBuilder<CommonMenuBuilder> implements CommonMenuView.ICallBack{
    public int columns = 3;
    public boolean multiChoice = true;
    public IBindViewCallBack bindViewCallBack;
    public String title;
    public String okText;
    public int layoutType = 2;
    public CommonMenuView menuView;
    public CommonMenuView.IButtonCallBack buttonCallBack;
    /**
     * Passed both to the view constructor and to addItems; it is 1 unless setDefaultSelection is
     * called.
     */
    public int defaultSelection = 1;

    public CommonMenuBuilder setDefaultSelection(int selection) {
        defaultSelection = selection;
        return this;
    }

    public CommonMenuBuilder setLayoutType(int type) {
        layoutType = type;
        return this;
    }

    public CommonMenuBuilder(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public CommonMenuBuilder setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
        return this;
    }

    public CommonMenuBuilder setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public CommonMenuBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonMenuBuilder setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public CommonMenuBuilder(Context context, int width, int height) {
        // false picks the plain popup window, so show prepares no animation.
        super(context, width, height, false);
    }

    @Override
    public View createContentView() {
        menuView = new CommonMenuView(context, columns, multiChoice, title, layoutType, anchorView, defaultSelection);
        menuView.setIMenuCallBack(callBack);
        menuView.setButtonCallBack(buttonCallBack);
        menuView.setBindViewCallBack(bindViewCallBack);
        // Registers this builder as the view's callback, which is how the view reaches onDismiss.
        menuView.setICallBack(this);
        menuView.addItems(items, defaultSelection, false);
        menuView.setOkBtn(okText);
        menuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the close animation; this handler does not dismiss the popup window
                // itself.
                closeMenu(CommonMenuBuilder.this);
            }
        });

        return menuView;
    }

    public CommonMenuBuilder setButtonCallBack(CommonMenuView.IButtonCallBack buttonCallBack) {
        this.buttonCallBack = buttonCallBack;
        return this;
    }

    @Override
    public void onDismiss() {
        if (callBack != null) {
            callBack.dismiss();
        }
        if (getPopupWindow() != null) {
            getPopupWindow().dismiss();
        }

    }

    public static void closeMenu(CommonMenuBuilder builder) {
        builder.startCloseAnimation();
    }

    /**
     * Does nothing if show has not built the view yet, since menuView is set only in
     * createContentView.
     */
    public final void startCloseAnimation() {
        if (menuView != null) {
            menuView.createCloseAnimation(true).start();
        }
    }
}
