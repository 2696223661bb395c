/*
 * Base for the menu builders. The constructor creates the popup window once, animated or plain,
 * and subclasses supply the content through createContentView. Setters return the subclass type T
 * so calls chain; they store the items, anchor, focus and callback that createContentView and show
 * read. show builds the content, attaches it, prepares the animation when enabled, applies focus,
 * blocks touches above the content and drops the window below the anchor.
 */
package menu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.ui.popup.AnimatedTipsPopup;
import app.ui.popup.PlainPopupWindow;

import com.syronix.design.menu.listener.IItemData;
import com.syronix.design.menu.listener.IMenuCallBack;

import java.util.List;

/**
 * 菜单弹窗build
 *
 */

public abstract class PopupBuilder<T extends PopupBuilder> {

    /**
     * Created once by the constructor and reused across show calls.
     */
    public PopupWindow popupWindow;
    public Context context;
    public List<? extends IItemData> items;
    public int offsetX;
    public int offsetY;
    public View anchorView;  //这里必须是anchor了，否则话可能弹不出
    public boolean outsideTouchable = false;
    public boolean focusable = false;
    public IMenuCallBack callBack;
    public boolean useAnimation = false;

    public PopupBuilder(Context context, int width, int height, boolean useAnimation) {
        this.context = context;
        this.useAnimation = useAnimation;
        // Field initializers have already run, so popupWindow is null and each branch creates the
        // window; outsideTouchable and focusable still hold false at this point.
        if (useAnimation) {
            if (popupWindow == null) {
                popupWindow = new AnimatedTipsPopup(width, height);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOutsideTouchable(outsideTouchable);
                popupWindow.setFocusable(focusable);
            }
        }
        else {
            if (popupWindow == null) {
                popupWindow = new PlainPopupWindow(width, height);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOutsideTouchable(outsideTouchable);
                popupWindow.setFocusable(focusable);
            }
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Only stored here; show applies the value, since the constructor set focusable from the
     * default false.
     */
    public T setFocusable(boolean aFocusable) {
        this.focusable = aFocusable;
        return (T) this;
    }

    public T setMenuCallBack(IMenuCallBack aCallback) {
        this.callBack = aCallback;
        return (T)this;
    }

    public T setItems(List<? extends IItemData> items) {
        this.items = items;
        return (T)this;
    }

    public abstract View createContentView();

    public T setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return (T)this;
    }

    /**
     * Returns the content view, or null without showing anything when the subclass builds none;
     * the anchor must be set before this call.
     */
    public View show() {
        View contentView = createContentView();
        if (contentView == null) {
            return null;
        }
        popupWindow.setContentView(contentView);
        // The cast holds because the same useAnimation flag chose AnimatedTipsPopup in the
        // constructor; any failure is printed and showing continues.
        try {
            if (useAnimation) {
                ((AnimatedTipsPopup) popupWindow).prepareMenu(contentView, 300);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        popupWindow.setFocusable(focusable);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The negated >= also catches NaN. Touches with y below 0, above the window's top,
                // are consumed so they never reach the content; for example, y = -3 returns true.
                if (!(event.getY() >= 0.0f)) {
                    return true;
                }
                return false;
            }
        });
        // A window that is already showing is not shown again or moved; offsetX and offsetY are
        // public fields that stay 0 unless assigned.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        }

        return contentView;
    }
}
