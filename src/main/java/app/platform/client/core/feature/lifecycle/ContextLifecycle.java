/*
 * Declares five callbacks, each taking a Context, for the create, resume, pause, stop and destroy
 * stages.
 */
package app.platform.client.core.feature.lifecycle;

import android.content.Context;

/**
 * Context生命周期管理
 */

public interface ContextLifecycle {
    void onCreate(Context context);
    void onResume(Context context);
    void onPause(Context context);
    void onStop(Context context);
    void onDestroy(Context context);
}
