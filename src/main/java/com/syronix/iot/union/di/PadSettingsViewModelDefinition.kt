/*
 * Builds PadSettingsViewModel for Koin from one caller-supplied value and two dependencies
 * resolved from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PadSettingsViewModelDefinition:Function2<Scope, ParametersHolder, PadSettingsViewModel>{
    override fun invoke(scope: Scope, holder: ParametersHolder): PadSettingsViewModel {
        // The first argument, a Long, is read from the injection parameters, and the next two are
        // resolved by their declared types.
        return PadSettingsViewModel(
            holder.get<Long>(),
            scope.get(),
            scope.get(),

        )
    }
}
