/*
 * Resolves an AudioCallViewModel from the Koin scope of the given component on each call. It
 * passes the optional qualifier and parameter supplier through unchanged, and either may be null.
 */
package com.syronix.iot.union.ui.more

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

internal class InjectAudioCallViewModel(
    private val callbacks : ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?
) : () -> AudioCallViewModel {
    override fun invoke(): AudioCallViewModel =
        callbacks.getKoinScope().get(AudioCallViewModel::class, qualifier, parameters)
}
