// Stand-in for the nlog statistics SDK (not served): the hook a tracker offers each report line to
// before its own upload; true means the line was handled.
package com.dradenor.nlog.core

interface ReportInterceptor {
    fun handle(
        trackerName: String,
        reportUrl: String,
        headMap: Map<String?, Any>,
        headStr: String,
        lineMap: Map<String, Any?>,
        lineStr: String
    ): Boolean
}
