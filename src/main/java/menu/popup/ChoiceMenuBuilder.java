/*
 * Builds a grid choice-menu popup with a configurable column count (3 by default) and single or
 * multiple choice (multiple by default). createContentView, called by show, passes the builder's
 * settings, callbacks and items to the menu view. It also makes a tap on the view's layer dismiss
 * the menu.
 */
package menu.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.listener.IBindViewCallBack;
import com.syronix.design.menu.view.ChoiceMenuView;

/**
 * 多选菜单展示
 *
 */
public class ChoiceMenuBuilder extends PopupBuilder<ChoiceMenuBuilder> {
    public int columns = 3;
    public boolean multiChoice = true;
    public IBindViewCallBack bindViewCallBack;

    /**
     * Setters take effect only if called before show, because createContentView reads these fields
     * when it builds the view.
     */
    public ChoiceMenuBuilder setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
        return this;
    }

    public ChoiceMenuBuilder setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ChoiceMenuBuilder(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ChoiceMenuBuilder(Context context, int width, int height) {
        // true makes the base constructor create the animated popup window.
        super(context, width, height, true);
    }

    @Override
    public View createContentView() {
        ChoiceMenuView choiceMenuView = new ChoiceMenuView(context, columns, multiChoice, anchorView);
        choiceMenuView.setIMenuCallBack(callBack);
        choiceMenuView.setBindViewCallBack(bindViewCallBack);
        choiceMenuView.addItems(items);
        // A tap on the layer notifies the menu callback first and then closes the window; each
        // step is skipped when its target is null.
        choiceMenuView.getLayerLayout().setOnClickListener(new View.OnClickListener() {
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

        return choiceMenuView;
    }
}
