/*
 * Supplies a new, unset MutableLiveData<Boolean> each time it is invoked; file-private.
 */
package com.syronix.iot.union.ui.videocall

import androidx.lifecycle.MutableLiveData

private object RemoteStateChangeInitializer : () -> MutableLiveData<Boolean> {

    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }

}
