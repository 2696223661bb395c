/*
 * Contract that takes an activity, a URL and a push-origin flag and returns a Boolean.
 */
package com.syronix.iot.union.ui.router

import android.app.Activity

interface RouterHandler {
    fun handleUrl(activity: Activity, url: String, isFromPush: Boolean): Boolean
}
