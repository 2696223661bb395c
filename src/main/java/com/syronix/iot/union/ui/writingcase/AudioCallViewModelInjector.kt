/*
 * Resolves an AudioCallViewModel from the Koin scope of the given component each time it is
 * invoked, passing the optional qualifier and parameter producer through unchanged; this class
 * keeps no instance itself.
 */
package com.syronix.iot.union.ui.writingcase

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class AudioCallViewModelInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<AudioCallViewModel> {
    override fun invoke(): AudioCallViewModel = thisInject.getKoinScope().get(AudioCallViewModel::class, qualifier, parameters)
}
