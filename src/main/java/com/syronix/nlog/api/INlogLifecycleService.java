/*
 * Page lifecycle hooks for logging, taking either a Fragment or a Context.
 */
package com.syronix.nlog.api;

import android.content.Context;

import androidx.fragment.app.Fragment;

public interface INlogLifecycleService {

    void onPause(Fragment fragment);

    void onResume(Fragment fragment);

    void onResume(Context context);

    void onPause(Context context);
}
