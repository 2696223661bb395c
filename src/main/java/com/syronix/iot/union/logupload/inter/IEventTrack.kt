/*
 * Contract for reporting a named event with string key-value attributes.
 */
package com.syronix.iot.union.logupload.inter

interface IEventTrack {
    fun onEvent(
        name: String,
        map: HashMap<String, String>
    )
}
