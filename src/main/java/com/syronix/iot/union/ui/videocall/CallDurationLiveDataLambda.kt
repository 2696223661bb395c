/*
 * Shared zero-argument factory that returns a new, value-less Long LiveData on each invoke, so the
 * holders it returns are never shared.
 */
package com.syronix.iot.union.ui.videocall

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

internal class CallDurationLiveDataLambda : Lambda<MutableLiveData<Long>>(0), Function0<MutableLiveData<Long>> {

    companion object {
        val instance = CallDurationLiveDataLambda()
    }

    override fun invoke(): MutableLiveData<Long> {
        return MutableLiveData()
    }
}
