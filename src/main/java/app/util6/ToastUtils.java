/*
 * Shows a short toast with the application context, so no activity is needed.
 */
package app.util6;

import android.widget.Toast;

import com.syronix.export.HybridCommon;

public class ToastUtils {

    public static void showToast(CharSequence msg) {
        Toast.makeText(HybridCommon.e().getApplicationContext(), msg,
                Toast.LENGTH_SHORT).show();
    }

}
