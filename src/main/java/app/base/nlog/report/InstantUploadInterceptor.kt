/*
 * Mirrors each line to a second endpoint without consuming it, so inside InterceptorChain it never
 * ends dispatch early.
 */
package app.base.nlog.report

import com.dradenor.nlog.core.ReportInterceptor
import com.dradenor.nlog.core.Uploader
import app.base.nlog.util.ReportEncoder

/**
 * Uploads every line right away and lets the remaining interceptors run as well.
 */
class InstantUploadInterceptor(instantUploadUrl: String, private val uploader: Uploader) :
    ReportInterceptor {
    private val url: String
    override fun handle(
        trackerName: String,
        reportUrl: String,
        headMap: Map<String?, Any>,
        headStr: String,
        lineMap: Map<String, Any?>,
        lineStr: String
    ): Boolean {
        // The target comes from the constructor's url and the line's head string, and the
        // reportUrl argument is not used.
        val encodedUrl = ReportEncoder.encode(url, headStr)
        uploader.k(encodedUrl, lineStr)
        return false
    }

    init {
        url = instantUploadUrl
    }
}
