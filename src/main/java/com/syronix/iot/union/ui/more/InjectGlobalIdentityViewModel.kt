/*
 * Resolves a GlobalIdentityViewModel from the Koin scope of the given component every time it is
 * invoked. It forwards the optional qualifier and parameter supplier, and either may be null.
 */
package com.syronix.iot.union.ui.more

import android.content.ComponentCallbacks
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getKoinScope

internal class InjectGlobalIdentityViewModel(
    private val callbacks : ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?
) : () -> GlobalIdentityViewModel {
    override fun invoke(): GlobalIdentityViewModel =
        callbacks.getKoinScope().get(GlobalIdentityViewModel::class, qualifier, parameters)
}
