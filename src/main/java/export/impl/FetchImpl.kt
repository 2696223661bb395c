/*
 * An image-fetch implementation that only logs each call. No screen is opened, no photo is
 * submitted and the callback is never invoked.
 */
package export.impl

import android.app.Activity
import app.common.log.Logger2
import com.syronix.export.FetchImgToAppModel
import com.syronix.export.IFetchImg
import com.syronix.export.IFetchImgCallback

class FetchImpl : IFetchImg {
    override fun jumpToFetchImg(
        activity: Activity?,
        fetchImgCaseType: Int,
        requestCode: Int,
        fetchImgToAppModel: FetchImgToAppModel,
        iFetchImgCallback: IFetchImgCallback
    ) {
        // The activity, request code and model are not used, so no activity result arrives for
        // requestCode.
        Logger2.log("FetchImpl jumpToFetchImg")
    }

    override fun submitPhoto(
        activity: Activity?,
        fetchImgToAppModel: FetchImgToAppModel,
        iFetchImgCallback: IFetchImgCallback
    ) {
        // Only the log line is written; the callback gets no success or failure.
        Logger2.log("FetchImpl submitPhoto")
    }
}
