/*
 * Runnable posted by KeyboardUtils.showFocusedKeyboardDelayed. At run time it looks up the
 * InputMethodManager from the view's context, makes the view focusable, requests focus and forces
 * the soft keyboard. A null context or a service that is not an InputMethodManager makes it do
 * nothing.
 */
package app.media.storage;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class FocusAndShowKeyboardTask implements java.lang.Runnable {

    public final View $view;

    public FocusAndShowKeyboardTask(View $view) {
        this.$view = $view;
    }

    @java.lang.Override()
    public final void run() {
        Context context = $view.getContext();
        if (context != null) {
            Object systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodManager manager = systemService instanceof InputMethodManager
                    ? (InputMethodManager) systemService : null;
            if (manager != null) {
                // Focusability, including in touch mode, is set first because requestFocus does
                // not give focus to a view that is not focusable.
                $view.setFocusable(true);
                $view.setFocusableInTouchMode(true);
                $view.requestFocus();
                manager.showSoftInput($view, InputMethodManager.SHOW_FORCED);
            }
        }
    }
}
