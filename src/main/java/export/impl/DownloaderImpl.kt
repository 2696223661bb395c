/*
 * A downloader whose two methods do nothing. Neither systemDownload nor saveFileToGalaxy performs
 * any work, and the callback is never invoked, so a caller waiting on it gets no result.
 */
package export.impl

import android.app.Activity
import android.content.Context
import com.syronix.export.IDownloader
import com.syronix.export.IDownloaderCallback

class DownloaderImpl : IDownloader {
    override fun systemDownload(
        context: Context?,
        from: Int,
        galaxyAppId: String?,
        url: String,
        publicDir: String,
        callback: IDownloaderCallback
    ) {
        // 空实现
    }

    override fun saveFileToGalaxy(activity: Activity?, downloadUrl: String, iDownloaderCallback: IDownloaderCallback) {
        // 空实现
    }
}
