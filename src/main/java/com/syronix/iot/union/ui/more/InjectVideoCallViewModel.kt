/*
 * Resolves a VideoCallViewModel from the Koin scope of the given component on each call. It passes
 * the optional qualifier and parameter supplier through, and either may be null.
 */
package com.syronix.iot.union.ui.more

import android.content.ComponentCallbacks
import com.syronix.iot.union.call.VideoCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

internal class InjectVideoCallViewModel(
    private val callbacks : ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?
) : () -> VideoCallViewModel {
    override fun invoke(): VideoCallViewModel =
        callbacks.getKoinScope().get(VideoCallViewModel::class, qualifier, parameters)
}
