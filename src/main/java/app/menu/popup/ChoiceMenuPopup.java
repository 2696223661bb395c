/*
 * Animated popup that shows items in a ChoiceMenuView grid, configured by columns and showIcon.
 * createContentView gives the view the dismiss listener, the bind callback and the items. A click
 * on the view's layer layout notifies the listener and closes the window.
 */
package app.menu.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.syronix.design.menu.view.ChoiceMenuView;

import app.menu.popup.contract.MenuBindViewCallback;

public class ChoiceMenuPopup extends BasePopup<ChoiceMenuPopup> {

    public boolean showIcon = true;
    public int columns = 3;

    /**
     * bindViewCallback has no setter in this class, so assign the public field before calling
     * show.
     */
    public MenuBindViewCallback bindViewCallback;

    public ChoiceMenuPopup(Context context) {
        this(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public ChoiceMenuPopup(Context context, int width, int height) {
        super(context, width, height, true);
    }

    @Override
    public View createContentView() {
        ChoiceMenuView view = new ChoiceMenuView(context, columns, showIcon, anchorView);
        view.setIMenuCallBack(dismissListener);
        view.setBindViewCallBack(bindViewCallback);
        view.bindItems(items);
        // The listener is notified before the window is dismissed, and each step is skipped when
        // its target is null.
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

    public ChoiceMenuPopup setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public ChoiceMenuPopup setColumns(int columns) {
        this.columns = columns;
        return this;
    }

}
