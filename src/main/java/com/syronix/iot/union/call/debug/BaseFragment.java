/*
 * A base fragment that runs work on the main thread only while the fragment has a context. handler
 * is created in onCreate, and post, postDelayed and postToast all go through it. onDestroy removes
 * every pending callback and dismisses any dialog stored in the dialog field.
 */
package com.syronix.iot.union.call.debug;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

/**
 * 基类fragment
 */

public class BaseFragment extends Fragment {

    public Handler handler;
    public AlertDialog dialog;

    private void runIfAttached(Runnable run) {
        if (getContext() == null) {
            return;
        }

        run.run();
    }

    private void showToast(String msg) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public final void post(Runnable run) {
        postDelayed(run, 0);
    }

    public final void postDelayed(Runnable run, long delayMillis) {
        // Before onCreate, handler is null and posted work is dropped silently.
        if (handler == null) {
            return;
        }

        if (run == null) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        // A zero or negative delay on the main thread runs at once. Anything else, such as a post
        // from a background thread, is queued, and the context is checked again when it fires
        // because the fragment may have detached in the meantime.
        if (delayMillis <= 0 && handler.getLooper().getThread() == Thread.currentThread()) {
            run.run();
        } else {
            handler.postDelayed(() -> runIfAttached(run), delayMillis);
        }
    }

    public final void postToast(String msg) {
        post(() -> showToast(msg));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A null token removes all queued runnables, so none run after destruction.
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
