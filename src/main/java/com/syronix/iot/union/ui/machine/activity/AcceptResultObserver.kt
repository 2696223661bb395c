/*
 * Logs each emitted value and, when it is true, restarts the view model's SDK using the activity's
 * application context.
 */
package com.syronix.iot.union.ui.machine.activity

import androidx.lifecycle.Observer
import app.common.log.Logger2
import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel

class AcceptResultObserver<T>(private val model: MachineRemoteSuperviseViewModel,
                                       private val activity: MachineRemoteSuperviseActivity) : Observer<T> {
    override fun onChanged(t: T) {
        // The cast throws unless each emitted value is a non-null Boolean.
        val accepted = t as Boolean
        Logger2.log("MachineRemoteSuperviseActivity", "==acceptResultLiveData== $accepted")
        if (accepted) {
            model.restartSdk(activity.applicationContext)
        }
    }
}
