/*
 * Shared zero-argument factory for CallInfo LiveData. Pass the instance object around, and each
 * invoke yields a new holder that has no value until one is posted.
 */
package com.syronix.iot.union.ui.videocall

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

internal class CallInfoLiveDataLambda : Lambda<MutableLiveData<PadVideoCallViewModel.CallInfo>>(0),
    Function0<MutableLiveData<PadVideoCallViewModel.CallInfo>> {
    companion object {
        val instance = CallInfoLiveDataLambda()
    }

    override fun invoke(): MutableLiveData<PadVideoCallViewModel.CallInfo> {
        return MutableLiveData()
    }

}
