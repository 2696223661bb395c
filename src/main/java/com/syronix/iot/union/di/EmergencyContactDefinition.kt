package com.syronix.iot.union.di

import com.syronix.iot.union.ui.emergency.EmergencyContactViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every argument comes from the Koin scope, so callers need not pass any parameters.
 */
internal object EmergencyContactDefinition :
    Function2<Scope, ParametersHolder, EmergencyContactViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): EmergencyContactViewModel {
        return EmergencyContactViewModel(
            p1.get(),
            p1.get()
        )
    }
}
