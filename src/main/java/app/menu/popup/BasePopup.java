/*
 * Wraps an Android PopupWindow as a fluent, generic base for dropdown menus. The constructor picks
 * an AnimatedPopupWindow or a FixedPopupWindow from the animated flag, and subclasses supply the
 * content through createContentView. Callers chain setters for focus, listener, items and anchor,
 * may set the public offset fields, and then call show. show builds the content, applies the
 * animation, installs a touch interceptor and drops the window below anchorView. Setters only
 * store values, so they take effect only if called before show.
 */
package app.menu.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.menu.popup.contract.MenuDismissListener;
import app.menu.popup.contract.MenuItem;
import app.menu.window.AnimatedPopupWindow;
import app.menu.window.FixedPopupWindow;

import java.util.List;

/**
 * T is the concrete subclass, so each setter can return it for chaining without a cast at the call
 * site.
 */
public abstract class BasePopup<T extends BasePopup> {

    public Context context;

    public boolean outsideTouchable = false;
    public boolean focusable = false;
    public boolean animated = false;

    public PopupWindow popupWindow;

    public int xOffset;
    public int yOffset;

    public MenuDismissListener dismissListener;

    public List<? extends MenuItem> items;

    public View anchorView;

    public BasePopup(Context context, int width, int height, boolean animated) {
        this.context = context;
        this.animated = animated;

        if (animated) {
            // The window is built while outsideTouchable and focusable are still false, because
            // subclass setters cannot have run yet; show applies focusable again.
            if (popupWindow == null) {
                popupWindow = new AnimatedPopupWindow(width, height);
                popupWindow.setBackgroundDrawable(new ColorDrawable());
                popupWindow.setOutsideTouchable(outsideTouchable);
                popupWindow.setFocusable(focusable);
            }


        }else {
            if (popupWindow == null) {
                popupWindow = new FixedPopupWindow(width, height);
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
        if (null != popupWindow) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public abstract View createContentView();

    public T setFocusable(boolean focusable) {
        this.focusable = focusable;
        return (T) this;
    }

    public T setDismissListener(MenuDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return (T) this;
    }

    public T setItems(List<? extends MenuItem> items) {
        this.items = items;
        return (T) this;
    }

    public T setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return (T) this;
    }

    /**
     * Returns the created content view, or returns null without showing anything when
     * createContentView returns null.
     */
    public View show () {
        final View view = createContentView();
        if (view == null) {
            return null;
        }
        popupWindow.setContentView(view);

        // The cast is tried only when animated is true, and the constructor pairs that flag with
        // AnimatedPopupWindow; any exception from the animation call is printed and the popup
        // still shows.
        try {
            if (animated) {
                ((AnimatedPopupWindow)popupWindow).applyAnimation(view, 300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Applied again here so that a setFocusable call made after construction takes effect.
        popupWindow.setFocusable(focusable);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches reported above the popup's top edge (negative y) are consumed, and all
                // others go on to normal handling.
                if (event.getY() < 0) return true;
                return false;
            }
        });
        // Guards against a second showAsDropDown on a window that is already visible, although the
        // content view above has already been replaced.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchorView, xOffset, yOffset);
        }

        return view;
    }

}
