package app.core.lib.kit.trace

import com.syronix.iot.union.dot.TraceDot

object TraceTag {
    object CorrectSearch {
        fun trackCorrectSearchPageIn(from: String?) = TraceDot.EventBuilder().apply { pageIn(from) }.send()

        fun trackPageDuration(from: String?, key: String, value: String?) =
            TraceDot.EventBuilder().apply { pageIn(from); putParam(key, value) }.send()

        fun trackCorrectSearchOnClickItem(from: String?, item: String?, id: String?) =
            TraceDot.EventBuilder().apply { pageIn(from); itemClick(item); withId(id) }.send()
    }
}
