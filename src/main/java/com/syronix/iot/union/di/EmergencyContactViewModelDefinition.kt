/*
 * Builds an EmergencyContactViewModel for Koin. Both constructor arguments come from the scope,
 * each resolved by its declared type, and no injection parameters are read.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.emergency.EmergencyContactViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmergencyContactViewModelDefinition:Function2<Scope, ParametersHolder, EmergencyContactViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): EmergencyContactViewModel {
        return EmergencyContactViewModel(scope.get(),scope.get())
    }
}
