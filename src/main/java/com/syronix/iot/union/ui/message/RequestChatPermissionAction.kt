/*
 * Captures caller and callee ids and the profile fields at construction. When invoked, unless
 * DebounceGuard reports a rapid click, it starts a call through the fragment's video call view
 * model with those captured values.
 */
package com.syronix.iot.union.ui.message

import e.z.l.g.u.appcontext.DebounceGuard
import app.callinfo.Profile

class RequestChatPermissionAction(
  private val fragment: MessageInfoFragment,
  private val fromId: Long,
  private val toId: Long,
  private val childName: String,
  private val photo: String,
  private val deviceName: String
) : Function0<Unit> {
  override fun invoke() {
    if (!DebounceGuard.isRapidClick) {
      MessageInfoFragment.videoCallViewModelOf(fragment).startCall(fromId, toId, Profile(childName, photo, deviceName))
    }
  }
}
