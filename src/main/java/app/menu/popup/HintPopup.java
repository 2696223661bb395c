/*
 * Non-animated, wrap-content popup that shows items in a HintMenuView, with an arrow placed from
 * arrowOffset and sized by arrowSize. The view receives the dismiss listener, but no layer click
 * handler is attached.
 */
package app.menu.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.syronix.design.menu.view.HintMenuView;

public class HintPopup extends BasePopup<HintPopup> {

    public int arrowOffset;
    public int arrowSize = 5;

    public HintPopup(Context context) {
        this(context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public HintPopup(Context context, int width, int height) {
        super(context, width, height, false);
    }

    @Override
    public View createContentView() {
        HintMenuView view = new HintMenuView<>(context);
        view.setIMenuCallBack(dismissListener);
        view.setArrow(arrowOffset, arrowSize);
        view.bindItems(items);
        return view;
    }

}
