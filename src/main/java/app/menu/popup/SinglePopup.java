/*
 * Animated, full-width popup that shows items in a SingleMenuView tied to anchorView.
 * createContentView passes the dismiss listener and the items to the view. A click on the view's
 * layer layout notifies the listener and then dismisses the window.
 */
package app.menu.popup;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.syronix.design.menu.view.SingleMenuView;

public class SinglePopup extends BasePopup<SinglePopup> {


    public SinglePopup(Context context) {
        this(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public SinglePopup(Context context, int width, int height) {
        super(context, width, height, true);
    }

    @Override
    public View createContentView() {
        SingleMenuView view = new SingleMenuView<>(context, anchorView);
        view.setIMenuCallBack(dismissListener);
        view.bindItems(items);
        // Null targets are skipped, so a popup without a listener still closes.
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

}
