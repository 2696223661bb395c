/*
 * Builds PadControlManagementViewModel for Koin from a caller-supplied value plus one dependency
 * from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadControlManagementViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PadControlManagementViewModelDefinition:Function2<Scope, ParametersHolder, PadControlManagementViewModel>{
    override fun invoke(scope: Scope, holder: ParametersHolder): PadControlManagementViewModel {
        // The Long is read from the injection parameters, so requesters must pass one. The other
        // argument is resolved by type.
        return PadControlManagementViewModel(holder.get<Long>(),scope.get())
    }
}
