/*
 * Failure handler that shows the failure as an error toast on the given fragment and returns true
 * for every failure.
 */
package com.syronix.iot.union.ui.machine.fragment

import app.net.model.ApiResult
import app.ui.util2.showErrorToast2

internal class FailureToastHandler(private val fragment: MachineTimeFragment) :
    (ApiResult.Failure) -> Boolean {
    override fun invoke(failure: ApiResult.Failure): Boolean {
        fragment.showErrorToast2(failure)
        return true
    }
}
