/*
 * Builds a PadControlManagementViewModel for Koin: the first constructor argument is taken from
 * caller-supplied parameters at resolution time, the second from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadControlManagementViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PadControlManagementDefinition :
    Function2<Scope, ParametersHolder, PadControlManagementViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PadControlManagementViewModel {
        return PadControlManagementViewModel(
            parameters.get(),
            scope.get()
        )
    }
}
