/*
 * Builds a PadSettingsViewModel for Koin from one caller-supplied parameter, used as the first
 * argument, and two dependencies resolved from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PadSettingsDefinition :
    Function2<Scope, ParametersHolder, PadSettingsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PadSettingsViewModel {
        return PadSettingsViewModel(
            parameters.get(),
            scope.get(),
            scope.get()
        )
    }
}
