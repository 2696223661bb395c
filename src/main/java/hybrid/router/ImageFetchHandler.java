/*
 * Host hooks that fetch images described by a FetchImgToAppModel and report through
 * ImageFetchCallback.
 */
package hybrid.router;

import android.app.Activity;

import com.syronix.export.FetchImgToAppModel;

public interface ImageFetchHandler {
    void fetchImage(Activity activity, FetchImgToAppModel fetchImgToAppModel, ImageFetchCallback imageFetchCallback);

    void fetchImageWithRequest(Activity activity, int code, int resultCode, FetchImgToAppModel fetchImgToAppModel, ImageFetchCallback imageFetchCallback);
}
