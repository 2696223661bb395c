/*
 * Swaps a View's context, by reflection, for a wrapper so that window-manager lookups made through
 * that context reach a wrapped WindowManager. makeSafeContext builds a SecureToastContext around
 * the view's current context. Its getApplicationContext returns an ApplicationContextWrapper,
 * whose window service is a WindowManagerWrapper. That wrapper forwards every call unchanged
 * except addView, which detaches a parented view first and swallows exceptions. The swap only
 * happens below API 28 and when canInject is true.
 */
package com.baidu.homework.common.ui.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public class ToastSecureChecker {

    /**
     * Stays false unless the static block fails to find the class below, so the swap is skipped on
     * runtimes that have it.
     */
    public static boolean canInject;

    static {
        try {
            // The lookup only tests whether the class exists; the loaded class is discarded.
            Class.forName("android.view.ViewRootImplInjector");
        } catch (ClassNotFoundException e) {
            canInject = true;
        }
    }

    public static void makeSafeContext(View view) {
        // Each call wraps whatever getContext returns at that moment in a new SecureToastContext.
        setContextCompat(view, new SecureToastContext(view.getContext()));
    }

    private static void setContextCompat(@NonNull View view, @NonNull Context context) {
        // On API 28 and above, or when canInject is false, nothing changes and the view keeps its
        // original context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && canInject) {
            try {
                // Any reflection failure, such as a missing field or denied access, is printed and
                // swallowed, leaving the original context in place.
                Field mContext = View.class.getDeclaredField("mContext");
                mContext.setAccessible(true);
                mContext.set(view, context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static class SecureToastContext extends ContextWrapper {
        public Context applicationContext;

        public SecureToastContext(@NonNull Context base) {
            super(base);
        }

        @Override
        public Context getApplicationContext() {
            // Created on first call and cached in the public field, so later calls return the same
            // wrapper unless the field is reassigned.
            if (applicationContext==null) {
                applicationContext = new ApplicationContextWrapper(getBaseContext().getApplicationContext());
            }
            return applicationContext;
        }

        public final class ApplicationContextWrapper extends ContextWrapper {

            private ApplicationContextWrapper(@NonNull Context base) {
                super(base);
            }

            @Override
            public Object getSystemService(@NonNull String name) {
                // Only the window service is intercepted, and each lookup builds a new
                // WindowManagerWrapper; all other names go to the normal lookup.
                if (Context.WINDOW_SERVICE.equals(name)) {
                    return new WindowManagerWrapper((WindowManager) getBaseContext().getSystemService(name));
                }
                return super.getSystemService(name);
            }
        }

        public final class WindowManagerWrapper implements WindowManager {
            private static final String TAG = "WindowManagerWrapper";

            @NonNull
            private final WindowManager base;

            private WindowManagerWrapper(@NonNull WindowManager base) {
                this.base = base;
            }

            @Override
            public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
                base.requestAppKeyboardShortcuts(receiver, deviceId);
            }

            @Override
            public android.graphics.Region getCurrentImeTouchRegion() {
                return base.getCurrentImeTouchRegion();
            }

            @Override
            public Display getDefaultDisplay() {
                return base.getDefaultDisplay();
            }

            @Override
            public void removeViewImmediate(View view) {
                base.removeViewImmediate(view);
            }

            @Override
            public void addView(View view, ViewGroup.LayoutParams params) {
                try {
                    // A view that already has a parent is removed from the base manager
                    // immediately before being added again.
                    if (view.getParent() != null) {
                        base.removeViewImmediate(view);
                    }
                    base.addView(view, params);
                } catch (WindowManager.BadTokenException e) {
                    e.getMessage();
                } catch (Throwable throwable) {
                    Log.e(TAG, "[addView]", throwable);
                }
            }

            @Override
            public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
                base.updateViewLayout(view, params);
            }

            @Override
            public void removeView(View view) {
                base.removeView(view);
            }
        }
    }
}
