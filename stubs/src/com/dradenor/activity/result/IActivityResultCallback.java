/* STAND-IN of the activity-result library's callback (not served). */
package com.dradenor.activity.result;

import androidx.annotation.NonNull;
import app.tags.ActivityResult2;

public interface IActivityResultCallback {
    void onActivityResult(@NonNull ActivityResult2 result);

    void onRequestCodeGet(int requestCode);
}
