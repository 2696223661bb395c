/*
 * Helpers, reached through INSTANCE, that hide the soft keyboard at once or schedule a show with
 * view.postDelayed. The two show methods differ only in the task they post: ShowKeyboardTask asks
 * implicitly, while FocusAndShowKeyboardTask first makes the view focusable and forces the
 * keyboard. A null view makes every method a no-op.
 */
package app.media.storage;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    public static final KeyboardUtils INSTANCE = new KeyboardUtils();

    // Kotlin default-argument bridge: bit 2 of mask means delayMillis was omitted
    public static void showKeyboardDelayed$default(KeyboardUtils keyboardUtils, View view, long delayMillis, int mask, Object marker) {
        // Example: mask 2 ignores the passed delay and posts with 0L, while mask 0 keeps
        // delayMillis.
        keyboardUtils.showKeyboardDelayed(view, (mask & 2) != 0 ? 0L : delayMillis);
    }

    public final void hideKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                Object systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
                InputMethodManager manager = systemService instanceof InputMethodManager
                        ? (InputMethodManager) systemService : null;
                if (manager != null) {
                    // Hiding is keyed by the view's window token with no flags, not by which view
                    // holds focus.
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    public final void showKeyboardDelayed(View view, long delayMillis) {
        if (view != null) {
            // The task runs later on the view's message queue, so the input method service is
            // looked up when the task runs, not when it is posted.
            view.postDelayed(new ShowKeyboardTask(view), delayMillis);
        }
    }

    public final void showFocusedKeyboardDelayed(View view, long delayMillis) {
        if (view != null) {
            view.postDelayed(new FocusAndShowKeyboardTask(view), delayMillis);
        }
    }
}
