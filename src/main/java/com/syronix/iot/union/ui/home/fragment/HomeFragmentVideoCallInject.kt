/*
 * Resolves a VideoCallViewModel from the Koin scope of the given component on each invocation. The
 * optional qualifier and parameter definition are passed through as they are, so callers pick the
 * binding and its constructor parameters.
 */
package com.syronix.iot.union.ui.home.fragment

import android.content.ComponentCallbacks
import com.syronix.iot.union.call.VideoCallViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class HomeFragmentVideoCallInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Function0<VideoCallViewModel> by {
    callbacks.getKoinScope()
        .get(VideoCallViewModel::class, qualifier, function)
}
