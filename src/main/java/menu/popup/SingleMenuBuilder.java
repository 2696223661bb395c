/*
 * Builds an animated single-choice menu popup that fills the width and wraps its height by
 * default. createContentView, called from show, gives the menu view the anchor, the callback and
 * the items. It also makes a tap on the view's layer notify the callback and then dismiss the
 * window.
 */
package menu.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.design.menu.view.SingleMenuView;

/**
 * 单选菜单展示
 *
 */
public class SingleMenuBuilder extends PopupBuilder<SingleMenuBuilder> {

    public SingleMenuBuilder(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public SingleMenuBuilder(Context context, int width, int height) {
        super(context, width, height, true);
    }

    @Override
    public View createContentView() {
        SingleMenuView choiceMenuView = new SingleMenuView(context, anchorView);
        choiceMenuView.setIMenuCallBack(callBack);
        choiceMenuView.addItems(items);

        // A tap on the layer closes the menu: the callback is told first, then the window is
        // dismissed, and each step is skipped when null.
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
