/*
 * Callback that forwards each invocation to the held fragment's post-verification continuation.
 */
package com.syronix.iot.union.ui.message

class IdentityConfirmedAction(private val fragment: MessageInfoFragment) : Function0<Unit> {
  override fun invoke() {
    fragment.continueAfterIdentityVerified()
  }
}
