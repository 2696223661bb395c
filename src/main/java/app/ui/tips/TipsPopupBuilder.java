/*
 * Builds a tips bubble and shows it under an anchor view in one PlainPopupWindow created by the
 * constructor. Setters only store values; show() creates a new UxcTipsView on each call from the
 * current fields, puts it in the window and shows the window if it isn't already visible.
 */
package app.ui.tips;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syronix.design.widget.UxcTipsView;

import app.ui.popup.PlainPopupWindow;

public class TipsPopupBuilder {
    public Context context;
    public PopupWindow popupWindow;
    public int xOffset;
    public int yOffset;

    public TipsPopupBuilder(Context context) {
        // Both dimensions default to WRAP_CONTENT, so the popup sizes itself to the tips view.
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public TipsPopupBuilder(Context context, int width, int height) {
        this.context = context;

        // popupWindow has no initializer and nothing can set it before the constructor body, so
        // this branch always runs.
        if(popupWindow == null) {
            popupWindow = new PlainPopupWindow(width, height);
            // An empty ColorDrawable gives the window a transparent background.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // Field initializers run before this body, so outsideTouchable is true here; changing
            // the field later has no effect on the window.
            popupWindow.setOutsideTouchable(outsideTouchable);
            popupWindow.setFocusable(true);
        }
    }

    public TipsPopupBuilder setContentText(String text) {
        this.contentText = text;
        return this;
    }
    public TipsPopupBuilder setTipsType(int tipsType) {
        this.tipsType = tipsType;
        return this;
    }

    public TipsPopupBuilder setTrigonGravity(int trigonGravity) {
        this.trigonGravity = trigonGravity;
        return this;
    }

    public TipsPopupBuilder setAnchorView(View view) {
        this.anchorView = view;
        return this;
    }

    public UxcTipsView show() {
        // tipsType defaults to 2 and is passed straight to the view's constructor.
        UxcTipsView tipsView = new UxcTipsView(context, tipsType);
        tipsView.setTrigonGravity(trigonGravity);
        tipsView.setTipsTagOffset(tagOffset);
        tipsView.setContentText(contentText);
        popupWindow.setContentView(tipsView);
        // If the window is already showing, only its content is replaced; the anchor and offsets
        // are not reapplied.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
        }
        return tipsView;
    }


    public String contentText;
    public View anchorView;
    public int trigonGravity;
    /**
     * tagOffset, xOffset and yOffset have no setters and are assigned directly.
     */
    public int tagOffset;
    public boolean outsideTouchable = true;
    public int tipsType = 2;
}
