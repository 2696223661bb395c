/*
 * Builds a PadDetailViewModel for Koin; the first two arguments come from caller-supplied
 * parameters and the last two from the scope, so callers must pass both values.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PadDetailDefinition : Function2<Scope, ParametersHolder, PadDetailViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PadDetailViewModel {
        return PadDetailViewModel(
            parameters.get(),
            parameters.get(),
            scope.get(),
            scope.get(),
        )
    }
}
