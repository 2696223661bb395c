/*
 * Implements ActivityHandler with an empty onBind, so binding an activity has no effect.
 */
package app.bridge;

import android.app.Activity;

import hybrid.router.ActivityHandler;

public final class NoOpActivityCallback implements ActivityHandler {

    /**
     * Intentionally does nothing.
     */
    @Override
    public void onBind(Activity activity) {
    }
}
