/*
 * Starts pulling the stream into the activity's start texture view whenever a value is emitted and
 * the view model reports the stream as ready; otherwise it only logs.
 */
package com.syronix.iot.union.ui.machine.activity

import androidx.lifecycle.Observer
import app.common.log.Logger2
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel

class CanStartPullLiveDataObserver<T>(private val model: MachineRemoteSuperviseViewModel,
                                               private val activity: MachineRemoteSuperviseActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // The emitted value is ignored, and readiness is always read from the model.
        val canStartPullFlag = model.isStreamReady()
        Logger2.log("MachineRemoteSuperviseActivity", "==canStartPullLiveData== canStartPullFlag=$canStartPullFlag")
        if (canStartPullFlag) {
            model.startPullStream(activity.startTextureView, false)
        }
    }

}
