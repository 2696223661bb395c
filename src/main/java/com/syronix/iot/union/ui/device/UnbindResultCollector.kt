/*
 * Handles each failed unbind result by hiding the companion fragment's loading dialog and showing
 * an error toast built from that failure.
 */
package com.syronix.iot.union.ui.device

import app.net.model.ApiResult
import app.ui.util2.showErrorToast2
import kotlinx.coroutines.flow.FlowCollector

class UnbindResultCollector(
    private val fragment: CompanionManagerFragment
) : FlowCollector<ApiResult.Failure> {
    override suspend fun emit(value: ApiResult.Failure) {
        fragment.hideLoadingDialog()
        fragment.showErrorToast2(value)
    }
}
