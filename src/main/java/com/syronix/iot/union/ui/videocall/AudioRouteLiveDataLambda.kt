/*
 * Supplies LiveData for the call audio route through one shared function object, and each invoke
 * returns a new holder with no value set.
 */
package com.syronix.iot.union.ui.videocall

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

internal class AudioRouteLiveDataLambda : Lambda<MutableLiveData<PadVideoCallUtils.CallAudioRoute>>(0), Function0<MutableLiveData<PadVideoCallUtils.CallAudioRoute>> {

    companion object {
        val instance = AudioRouteLiveDataLambda()
    }

    override fun invoke(): MutableLiveData<PadVideoCallUtils.CallAudioRoute> {
        return MutableLiveData()
    }
}
