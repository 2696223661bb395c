/*
 * Adapts MainViewModel.getIdentityStatus into a () -> Unit callback, forwarding every invocation
 * to the held view model.
 */
package com.syronix.iot.union.ui

import com.syronix.iot.union.ui.viewmodel.MainViewModel

/**
 * 获取身份状态
 */
class CheckIdentityStatusAction(
    private val receiver: MainViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.getIdentityStatus()
    }
}
