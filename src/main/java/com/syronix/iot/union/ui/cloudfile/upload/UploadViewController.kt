/*
 * Mirrors an upload view model onto a floating action button. bindViewModel stores the button and
 * subscribes to two LiveData streams under the given lifecycle. Upload states are translated by
 * updateMode into button calls, and visibility values are written straight to the button.
 */
package com.syronix.iot.union.ui.cloudfile.upload

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import upload.state.UploadState
import app.common.log.Logger2
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadVisibilityViewModel
import com.syronix.iot.union.ui.view.CloudFileUploadFloatActionButton

class UploadViewController {

    private lateinit var floatButton : CloudFileUploadFloatActionButton

    fun bindViewModel(
        lifecycleOwner: LifecycleOwner,
        fab: CloudFileUploadFloatActionButton,
        viewModel: UploadVisibilityViewModel
    ) {
        // Assigned before observing, because LiveData can deliver its current value as soon as the
        // owner is active, and updateMode reads this lateinit field.
        this.floatButton = fab
        viewModel.status.observe(lifecycleOwner, Observer {
            updateMode(it)
        })
        viewModel.visibility.observe(lifecycleOwner, Observer {
            fab.visibility = it
        })
    }

    private fun updateMode(state: UploadState) {
        Logger2.print("UploadViewController", "mode=$state")
        when (state) {
            UploadState.Idle -> {
                floatButton.stop()
            }
            is UploadState.Uploading -> {
                floatButton.start(state.uploadedCount, state.totalCount)
            }
            is UploadState.Paused -> {
                floatButton.pause(state.uploadedCount, state.totalCount)
            }
            is UploadState.PartialCompleted -> {
                // PartialCompleted is shown as paused, with uploaded plus failed as the total;
                // e.g. 8 uploaded and 2 errors shows 8 of 10.
                floatButton.pause(state.uploadedCount, state.uploadedCount + state.errorCount)
            }
            is UploadState.Error -> {
                floatButton.error(state.errorCount)
            }
            is UploadState.Completed -> {
                floatButton.complete(state.completedCount)
            }
        }
    }

}
