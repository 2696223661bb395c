/*
 * Callback that starts a video call from fromId to toId through mainActivity.videoCallModel, with
 * a Profile built from childName, photo and deviceName.
 */
package com.syronix.iot.union.ui

import app.callinfo.Profile
import e.z.l.g.u.appcontext.DebounceGuard

class ChatWriteCaseRequest(
    private val mainActivity: MainActivity,
    private val fromId: Long,
    private val toId: Long,
    private val childName: String,
    private val photo: String,
    private val deviceName: String
) :
    () -> Unit {
    override fun invoke() {
        // Invocations the debounce guard reports as rapid are skipped.
        if (!DebounceGuard.instance.isRapidClick()) {
            mainActivity.videoCallModel.startCall(fromId, toId, Profile(childName, photo, deviceName))
        }
    }
}
