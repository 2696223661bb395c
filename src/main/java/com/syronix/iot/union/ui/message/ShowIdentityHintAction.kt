/*
 * Callback that forwards each invocation to the held fragment's identity hint dialog.
 */
package com.syronix.iot.union.ui.message

class ShowIdentityHintAction(private val fragment: MessageInfoFragment) : Function0<Unit> {
  override fun invoke() {
    fragment.showIdentityHintDialog()
  }
}
