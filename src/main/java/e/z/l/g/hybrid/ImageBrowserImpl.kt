/*
 * Opens the photo viewer for a list of image URLs at a chosen start position.
 */
package e.z.l.g.hybrid

import android.app.Activity
import app.common.log.Logger2
import com.syronix.export.IImageBrowser
import com.syronix.iot.union.ui.LookupPhotoActivity

class ImageBrowserImpl : IImageBrowser {
    override fun JumpToImageBrowser(
        activity: Activity?,
        urls: Array<String>,
        index: Int,
        showDownloadBtn: Int
    ) {
        Logger2.logI1("FetchImpl ImageBrowserImpl")
        val urlList = arrayListOf<String>()

        for (url in urls) {
            urlList.add(url)
        }
        // An empty urls array opens nothing. Otherwise the index is passed on unchanged, with no
        // range check here.
        if (urlList.isNotEmpty()) {
            LookupPhotoActivity.launch(activity = activity, imgList = urlList, defaultIndex = index)
        }
    }
}
