/*
 * Shared zero-argument factory for Boolean LiveData; each invoke creates a separate holder with no
 * value yet, so no two calls share state.
 */
package com.syronix.iot.union.ui.videocall

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

internal class BigContainerLocalLambda : Lambda<MutableLiveData<Boolean>>(0), Function0<MutableLiveData<Boolean>> {

    companion object {
        val instance = BigContainerLocalLambda()
    }

    override fun invoke(): MutableLiveData<Boolean> {
        return MutableLiveData()
    }
}
