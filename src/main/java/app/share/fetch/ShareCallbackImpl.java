/*
 * Implements the external-action handler with empty bodies, so a request to open a share target or
 * to open an app by scheme returns at once.
 */
package app.share.fetch;

import android.app.Activity;
import android.content.Context;

import hybrid.router.ActionCallback;
import hybrid.router.ExternalActionHandler;

public final class ShareCallbackImpl implements ExternalActionHandler {
    @Override
    public void openExternal(Context context, int type, String imgPath, String title, String shareContent, ActionCallback complete) {

    }

    @Override
    public void openApp(Activity activity, String openAppSchemeUri, ActionCallback complete) {

    }
}
