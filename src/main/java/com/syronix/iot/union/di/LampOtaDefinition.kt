package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicecontrol.lamp.ota.LampOtaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * p2 is never read, so callers pass no parameters; the one dependency comes from the scope.
 */
internal object LampOtaDefinition :
    Function2<Scope, ParametersHolder, LampOtaViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LampOtaViewModel {
        return LampOtaViewModel(p1.get())
    }
}
