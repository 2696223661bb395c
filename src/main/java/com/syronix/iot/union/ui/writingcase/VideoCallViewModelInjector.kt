/*
 * Gets a VideoCallViewModel from the wrapped component's Koin scope each time it is invoked,
 * forwarding the optional qualifier and parameters; this class keeps no instance of its own.
 */
package com.syronix.iot.union.ui.writingcase

import android.content.ComponentCallbacks
import com.syronix.iot.union.call.VideoCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class VideoCallViewModelInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<VideoCallViewModel> {
    override fun invoke(): VideoCallViewModel = thisInject.getKoinScope().get(VideoCallViewModel::class, qualifier, parameters)
}
