/*
 * Callback that triggers the view model's identity status fetch on every invocation.
 */
package com.syronix.iot.union.ui.message

class RefreshIdentityStatusAction(private val viewModel: MessageInfoViewModel) : Function0<Unit> {
  override fun invoke() {
    viewModel.fetchIdentityStatus()
  }
}
