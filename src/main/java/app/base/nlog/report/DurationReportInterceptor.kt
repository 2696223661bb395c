/*
 * Takes duration lines off the normal report path. When handle returns true the line counts as
 * consumed, so a chain such as InterceptorChain stops before later interceptors see it.
 */
package app.base.nlog.report

import com.dradenor.nlog.core.ReportInterceptor
import com.dradenor.nlog.core.Uploader
import app.base.nlog.util.ReportEncoder

/**
 * Sends "app_time_duration" lines of the "zuoye" tracker to the duration report URL
 * and stops further handling of them.
 */
class DurationReportInterceptor(durationReportUrl: String, uploader: Uploader) : ReportInterceptor {
    private val url: String
    var uploader: Uploader
    override fun handle(
        trackerName: String,
        reportUrl: String,
        headMap: Map<String?, Any>,
        headStr: String,
        lineMap: Map<String, Any?>,
        lineStr: String
    ): Boolean {
        // Both conditions must hold, so an app_time_duration line from any other tracker returns
        // false and continues down the chain.
        if (("zuoye" == trackerName && "app_time_duration" == lineMap["name"])) {
            val encodedUrl = ReportEncoder.encode(url, headStr)
            uploader.k(encodedUrl, lineStr)
            return true
        }
        return false
    }

    init {
        url = durationReportUrl
        this.uploader = uploader
    }
}
