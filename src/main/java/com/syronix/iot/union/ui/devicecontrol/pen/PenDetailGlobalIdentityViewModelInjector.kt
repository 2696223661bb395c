/*
 * Looks up a GlobalIdentityViewModel in the Koin scope tied to the given component and forwards
 * the optional qualifier and parameter supplier, so an instance can serve as a lazy initializer.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import android.content.ComponentCallbacks

import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class PenDetailGlobalIdentityViewModelInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GlobalIdentityViewModel {
    /**
     * Nothing is cached here, so every invoke asks the scope again.
     */
    override fun invoke(): GlobalIdentityViewModel  = thisInject.getKoinScope().run {
        get<GlobalIdentityViewModel>(qualifier, parameters)
    }
}
