/*
 * Extension that looks up VideoCallViewModel in the receiver's Koin scope immediately, forwarding
 * qualifier and parameters unchanged, and returns the resolved instance.
 */
package com.syronix.iot.union.ui

import android.content.ComponentCallbacks
import com.syronix.iot.union.call.VideoCallViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

public inline fun ComponentCallbacks.injectConstForVideo(
    qualifier: Qualifier?,
    noinline parameters: ParametersDefinition?
): VideoCallViewModel {
    return this.getKoinScope().get(VideoCallViewModel::class, qualifier, parameters)
}
