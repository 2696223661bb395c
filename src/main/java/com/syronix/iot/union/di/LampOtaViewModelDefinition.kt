/*
 * Builds LampOtaViewModel for Koin. Its only constructor argument is resolved from the scope by
 * its declared type, and nothing is read from the parameter holder.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicecontrol.lamp.ota.LampOtaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LampOtaViewModelDefinition : Function2<Scope, ParametersHolder, LampOtaViewModel>{
    override fun invoke(scope: Scope, holder: ParametersHolder): LampOtaViewModel {
        return LampOtaViewModel(scope.get())
    }
}
