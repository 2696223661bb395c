package app.bridge;

import android.app.Activity;

import com.syronix.action.core.CoreShareWebAction;

import hybrid.router.ShareCallback;
import hybrid.router.ShareHandler;

/**
 * Sharing from web pages is not supported; does nothing.
 */
public final class NoOpShareWebCallback implements ShareHandler {
    @Override
    public void share(Activity activity, CoreShareWebAction.CommonShareBean commonShareBean, ShareCallback shareCallback) {
    }
}
