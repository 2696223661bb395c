/*
 * Answers both image-fetch entry points of the hybrid router by writing a distinct log line for
 * each: one for a direct fetch and one for a fetch tied to an activity result's request and result
 * codes.
 */
package app.share.fetch;

import android.app.Activity;

import com.syronix.export.FetchImgToAppModel;

import app.log.init.Logger;
import hybrid.router.ImageFetchCallback;
import hybrid.router.ImageFetchHandler;

public final class FetchImgImpl implements ImageFetchHandler {
    @Override
    public void fetchImage(Activity activity, FetchImgToAppModel model, ImageFetchCallback complete) {
        Logger.log("FetchImpl submitPhoto");
    }

    @Override
    public void fetchImageWithRequest(Activity activity, int requestCode, int resultCode, FetchImgToAppModel model, ImageFetchCallback complete) {
        Logger.log("FetchImpl jumpToFetchImg");
    }
}
