/*
 * Shows custom toasts built from the application context. postToast rejects null text and moves
 * the work onto the main thread, then makeToast picks a layout by tipsSource: 0 is text only,
 * while 1, 2 and 3 show an icon with the text, using the right, error and warning drawables. Zero
 * gravity or offsets keep the toast's own defaults, and any failure to create or show the toast is
 * swallowed rather than thrown.
 */
package app.ui.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baidu.homework.base.InitApplication;
import com.baidu.homework.common.ui.dialog.ToastSecureChecker;
import com.syronix.design.R;

public class ToastUtils {
    public static String TAG = "ToastUtils";

    public static void makeToast(Context context, int tipsSource, View view, CharSequence text, int duration,
                                  int gravity, int xOffset, int yOffset) {
        Toast toast = null;
        try {
            // If the Toast cannot be created, including an IncompatibleClassChangeError, the
            // method returns quietly and nothing is shown.
            toast = new Toast(context.getApplicationContext());
        } catch (IncompatibleClassChangeError | Exception e) {
            return;
        }
        // A caller-supplied view is used as given, and text is then ignored.
        if (view == null) {
            if (tipsSource == 0) {
                view = View.inflate(context.getApplicationContext(), R.layout.uxc_toast_text_layout, null);
                TextView textView = (TextView) view.findViewById(R.id.uxc_toast_message);
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            } else {
                //显示icon加text
                view = View.inflate(context.getApplicationContext(), R.layout.uxc_toast_icon_layout, null);
                ImageView iconView = (ImageView) view.findViewById(R.id.util_tips_icon);
                TextView textView = (TextView) view.findViewById(R.id.util_tips_txt);
                // A tipsSource other than 0 to 3 inflates the icon layout but leaves both the icon
                // and the text unset.
                if (tipsSource == 1) {
                    iconView.setImageResource(R.drawable.uxc_toast_right);
                    textView.setText(text);
                } else if (tipsSource == 2) {
                    iconView.setImageResource(R.drawable.uxc_toast_error);
                    textView.setText(text);
                } else if (tipsSource == 3) {
                    iconView.setImageResource(R.drawable.uxc_toast_warning);
                    textView.setText(text);
                }
            }
        }

        // Zero means keep the default, so an offset of exactly 0 cannot be requested; showText
        // passes Gravity.CENTER with offsets 1 and 1, so all three values override the defaults.
        toast.setGravity(gravity == 0 ? toast.getGravity() : gravity, xOffset == 0 ? toast.getXOffset() : xOffset, yOffset == 0 ? toast.getYOffset() : yOffset);
        ToastSecureChecker.makeSafeContext(view);
        toast.setView(view);
        toast.setDuration(duration);
        // Errors while showing are only printed, so callers never see an exception.
        try {
            if (toast.getView() != null) {
                toast.getView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            toast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showText(@Nullable CharSequence text) {
        // Text-only toast, centred, with 2000 as the duration value.
        postToast(InitApplication.getApplication(), 0, null, text, 2000, Gravity.CENTER, 1, 1);
    }

    public static void showIconText(int tyep, @Nullable CharSequence text) {
        // The value of tyep becomes tipsSource, choosing the icon; 0 gives the text-only layout.
        postToast(InitApplication.getApplication(), tyep, null, text, 2000, Gravity.CENTER, 1, 1);
    }

    public static void postToast(final Context context, final int tipsSource, final View view, final CharSequence text, final int duration,
                                 final int gravity, final int xOffset, final int yOffset) {
        // Null text is logged and dropped even when a custom view is supplied.
        if (text == null) {
            Log.e(TAG, "IllegalArgumentException :" + "text == null");
            return;
        }

        // Off the main thread the work is posted to the context's main looper, so this call
        // returns before the toast is built.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                public void run() {
                    makeToast(context, tipsSource, view, text, duration, gravity, xOffset, yOffset);
                }
            });
        } else {
            makeToast(context, tipsSource, view, text, duration, gravity, xOffset, yOffset);
        }
    }

}
