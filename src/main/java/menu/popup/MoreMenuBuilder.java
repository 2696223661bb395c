/*
 * Builds an animated, titled grid-menu popup with an OK button, a column count, single or multiple
 * choice and a layout type (2 by default). The setters store values that createContentView reads
 * when show calls it, so they must be set before showing. The OK-button callback and the bind
 * callback are handed to the view. A tap on the view's layer notifies the menu callback and then
 * dismisses the window.
 */
package menu.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.listener.IBindViewCallBack;
import com.syronix.design.menu.view.MoreMenuView;

public class MoreMenuBuilder extends PopupBuilder<MoreMenuBuilder>{
    public int columns = 3;
    public boolean multiChoice = true;
    public IBindViewCallBack bindViewCallBack;
    public String title;
    public String okText;
    /**
     * Set through setOkButtonCallBack; it may stay null and is passed to the view as is.
     */
    public MoreMenuView.IOkButtonCallBack okButtonCallBack;
    public int layoutType = 2;

    public MoreMenuBuilder setLayoutType(int type) {
        layoutType = type;
        return this;
    }

    public MoreMenuBuilder(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public MoreMenuBuilder setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
        return this;
    }

    public MoreMenuBuilder setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public MoreMenuBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public MoreMenuBuilder setOkText(String okText) {
        this.okText = okText;
        return this;
    }

    public MoreMenuBuilder(Context context, int width, int height) {
        // true makes the base constructor create the animated popup, which show prepares before
        // the window appears.
        super(context, width, height, true);
    }

    @Override
    public View createContentView() {
        MoreMenuView moreMenuView = new MoreMenuView(context, columns, multiChoice, title, layoutType, anchorView);
        moreMenuView.setIMenuCallBack(callBack);
        moreMenuView.setOkButtonCallBack(okButtonCallBack);
        moreMenuView.setBindViewCallBack(bindViewCallBack);
        // The items come from setItems on the base builder and are added before the OK text is
        // set.
        moreMenuView.addItems(items);
        moreMenuView.setOkBtn(okText);
        // Uses the same close path as the choice menu: the callback first, then the window, each
        // skipped when null.
        moreMenuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.dismiss();
                }
                if (getPopupWindow() != null) {
                    getPopupWindow().dismiss();
                }

            }
        });

        return moreMenuView;
    }

    public MoreMenuBuilder setOkButtonCallBack(MoreMenuView.IOkButtonCallBack okButtonCallBack) {
        this.okButtonCallBack = okButtonCallBack;
        return this;
    }
}
