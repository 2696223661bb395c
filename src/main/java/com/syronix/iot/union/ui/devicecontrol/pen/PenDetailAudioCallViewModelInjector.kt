/*
 * Resolves an AudioCallViewModel from the Koin scope of the given component, passing on the
 * optional qualifier and parameter supplier, so an instance can serve as a lazy initializer.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import android.content.ComponentCallbacks

import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

// ViewModel注入实现
class PenDetailAudioCallViewModelInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AudioCallViewModel {
    /**
     * The scope is looked up anew on each call, and how Koin declares AudioCallViewModel decides
     * whether the same instance comes back.
     */
    override fun invoke(): AudioCallViewModel  = thisInject.getKoinScope().run {
        get<AudioCallViewModel>(qualifier, parameters)
    }
}
