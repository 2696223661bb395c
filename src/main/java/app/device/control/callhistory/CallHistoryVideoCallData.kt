/*
 * Holds the child id and the optional device serial for a call-history video call.
 */
package app.device.control.callhistory

data class CallHistoryVideoCallData(
    val childId: Long,
    val deviceSn: String?
)
