/* STAND-IN of the statistics SDK's dual-report list (not served): keeps the events to report twice. */
package app.base.nlog.report

class DualReportManager private constructor() {
    private var events: Array<String> = emptyArray()

    fun setEventList(events: Array<String>) {
        this.events = events
    }

    companion object {
        @JvmField
        val instance = DualReportManager()
    }
}
