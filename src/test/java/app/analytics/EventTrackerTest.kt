package app.analytics

import com.dradenor.nlog.core.Constants
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventTrackerTest {

    @Before
    fun clear() = tracking.core.EventTracker.clear()

    @Test
    fun screenEventsReachTheTrackerWithTheirKindAndParams() {
        EventTracker.trackEvent("F8U_005", "sn", "SN001")
        EventTracker.track("HDT_001", Constants.ActionType.CLICK, "status", "1")
        EventTracker.trackView("F83_001")

        val events = tracking.core.EventTracker.events()
        assertEquals(listOf("F8U_005", "HDT_001", "F83_001"), events.map { it.id })
        assertEquals(listOf("sn", "SN001"), events[0].params)
        assertEquals(Constants.ActionType.CLICK, events[1].actionType)
        assertEquals(listOf("status", "1"), events[1].params)
        assertEquals(Constants.ActionType.VIEW, events[2].actionType)
    }

    @Test
    fun aMapOfParamsIsFlattenedIntoKeyValuePairs() {
        val params = EventTracker.flattenToArray(hashMapOf("grade" to "3"))
        assertEquals(listOf("grade", "3"), params.toList())
        assertEquals(0, EventTracker.flattenToArray(HashMap()).size)
    }
}
