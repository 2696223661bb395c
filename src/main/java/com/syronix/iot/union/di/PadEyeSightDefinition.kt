/*
 * Builds a PadEyeSightViewModel for Koin from one caller-supplied parameter, used as the first
 * argument, and one dependency resolved from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadEyeSightViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PadEyeSightDefinition :
    Function2<Scope, ParametersHolder, PadEyeSightViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PadEyeSightViewModel {
        return PadEyeSightViewModel(
            parameters.get(),
            scope.get()
        )
    }
}
