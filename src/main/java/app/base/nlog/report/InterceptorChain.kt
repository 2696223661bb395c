/*
 * Runs ReportInterceptor implementations in list order over one log line until one of them claims
 * it.
 */
package app.base.nlog.report

import com.dradenor.nlog.core.ReportInterceptor

class InterceptorChain(val interceptors: ArrayList<ReportInterceptor>) {
    // Stops at the first interceptor that consumes the line
    fun dispatch(
        trackerName: String,
        reportUrl: String,
        headMap: Map<String?, Any>,
        headStr: String,
        lineMap: Map<String, Any?>,
        lineStr: String
    ): Boolean {
        val size = interceptors.size
        for (index in 0 until size) {
            val interceptor = interceptors[index]
            if (interceptor.handle(trackerName, reportUrl, headMap, headStr, lineMap, lineStr)) {
                return true
            }
        }
        // Reached when the list is empty or every interceptor returned false, so no interceptor
        // consumed the line.
        return false
    }
}
