package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicecontrol.lamp.ota.LampOtaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * parameters is never read, so callers pass no parameters; the one dependency comes from the scope.
 */
internal object LampOtaDefinition :
    Function2<Scope, ParametersHolder, LampOtaViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LampOtaViewModel {
        return LampOtaViewModel(scope.get())
    }
}
