/*
 * Runnable posted by KeyboardUtils.showKeyboardDelayed. It looks up the InputMethodManager from
 * the view's context at run time and requests the soft keyboard with SHOW_IMPLICIT, leaving focus
 * unchanged. A null context or a service that is not an InputMethodManager makes it do nothing.
 */
package app.media.storage;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardTask implements java.lang.Runnable {

    public final View $view;

    public ShowKeyboardTask(View $view) {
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
                manager.showSoftInput($view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
