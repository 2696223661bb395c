/*
 * Shows a short-duration toast using the application context obtained from AppHolder.
 */
package hybrid.util;

import android.widget.Toast;

import hybrid.router.AppHolder;

public class ToastUtils {

    public static void showToast(CharSequence msg) {
        Toast.makeText(AppHolder.getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
