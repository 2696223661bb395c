package app.bridge;

import android.app.Activity;

import app.log.init.Logger;
import hybrid.router.PermissionHandler;

/**
 * Only logs the call; no image browser is opened.
 */
public final class FetchImageBrowserImpl implements PermissionHandler {
    @Override
    public void requestPermissions(Activity activity, String[] permissions, int index, int flags) {
        Logger.logMessage("FetchImpl ImageBrowserImpl");
    }
}
