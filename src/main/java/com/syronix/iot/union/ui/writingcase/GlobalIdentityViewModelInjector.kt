/*
 * On every invoke, looks up a GlobalIdentityViewModel in the Koin scope of the wrapped component,
 * forwarding the optional qualifier and parameters; this wrapper caches nothing, so reuse depends
 * on the Koin definition.
 */
package com.syronix.iot.union.ui.writingcase

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

class GlobalIdentityViewModelInjector(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<GlobalIdentityViewModel> {
    override fun invoke(): GlobalIdentityViewModel = thisInject.getKoinScope().get(GlobalIdentityViewModel::class, qualifier, parameters)
}
