/*
 * Callback contract notified as the app enters the foreground or background.
 */
package com.syronix.iot.union.appprocess

interface StateListener {
    fun onInForeground()
    fun onInBackground()
}
