/*
 * Receives view event parameters through one callback that adds a tracker event.
 */
package com.dradenor.doraemon.tracker.listener

import app.event.view.ViewEventParams

interface IEventDataType {

    /**
     * 添加TrackEvent
     */

    fun addTrackerEvent(eventParams: ViewEventParams)
}
