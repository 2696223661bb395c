/*
 * Callback a dialog uses to report a typed boolean result, ask for a retry and hand over its root
 * view once attached.
 */
package app.grade.dialog;

import android.view.View;

public interface DialogCallback {
    void onResult(String type, boolean result);

    void onRetry();

    void onViewAttached(View root);

    final class DialogCallbackHelper {
        public static void attachDefaults(DialogCallback callback) {
        }
    }
}
