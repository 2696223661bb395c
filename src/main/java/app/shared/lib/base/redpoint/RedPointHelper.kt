package app.shared.lib.base.redpoint

import app.util.StatusCache

/** Whether a child's avatar carries the red point: unread homework or a missed call, as the other child lists show it. */
object RedPointHelper {
    fun hasRedPoint(childId: Long?): Boolean = StatusCache.isHomeworkUnread(childId) || StatusCache.isMissedCall(childId)
}
