/*
 * Removes log lines whose text is too long and reports them instead. handle consumes any line at
 * or above the size limit, so later interceptors in a chain never receive it. In QA or debug
 * builds the report is an exception. Otherwise it is an NLogTooLong event plus a content log.
 */
package app.base.nlog.report

import android.text.TextUtils
import com.baidu.homework.base.InitApplication
import com.dradenor.nlog.core.ReportInterceptor
import app.analytics.EventTracker
import app.base.nlog.util.StatisticsLogger

class LongContentInterceptor(sendMaxLength: Int) : ReportInterceptor {
    // limit in kilobytes
    private val maxLength: Int
    override fun handle(
        trackerName: String,
        reportUrl: String,
        headMap: Map<String?, Any>,
        headStr: String,
        lineMap: Map<String, Any?>,
        lineStr: String
    ): Boolean {
        // The limit counts characters, not bytes. With maxLength 64 the threshold is 65536, so a
        // line of exactly 65536 characters is already consumed.
        if (lineStr.length >= maxLength * 1024) {
            reportTooLong(lineStr, lineMap)
            return true
        }
        return false
    }

    fun reportTooLong(content: String, line: Map<String, Any?>) {
        val length = content.length
        val name = line["name"] as String?
        val logDesc = TextUtils.join(",", line.keys)
        if (InitApplication.isQaOrDebug()) {
            throw RuntimeException("ContentTooLong Exception:name:$name, length:$length, logDesc:$logDesc")
        } else {
            EventTracker.trackEvent(
                "NLogTooLong", 100,
                "logName", name ?: "",
                "logLength", "$length",
                "logDesc", logDesc
            )
            StatisticsLogger.getInstance().logContent("NLogTooLong", name ?: "", content)
        }
    }

    init {
        maxLength = sendMaxLength
    }
}
