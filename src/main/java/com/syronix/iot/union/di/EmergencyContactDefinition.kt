/*
 * Builds an EmergencyContactViewModel for Koin; both constructor arguments are resolved from the
 * scope by their expected types, and parameters is never read.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.emergency.EmergencyContactViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmergencyContactDefinition :
    Function2<Scope, ParametersHolder, EmergencyContactViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmergencyContactViewModel {
        return EmergencyContactViewModel(
            scope.get(),
            scope.get()
        )
    }
}
