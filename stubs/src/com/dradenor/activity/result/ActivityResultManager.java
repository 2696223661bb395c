/* STAND-IN of the activity-result library (not served): hands the request code back at once; the started
   activity's result then reaches the activity's own onActivityResult. */
package com.dradenor.activity.result;

import android.app.Activity;

public class ActivityResultManager {
    private static final ActivityResultManager INSTANCE = new ActivityResultManager();

    public static ActivityResultManager getInstance() { return INSTANCE; }

    public void register(Activity activity, int requestCode, IActivityResultCallback callback) {
        callback.onRequestCodeGet(requestCode);
    }
}
