/*
 * Koin definition that builds a new HeadsetSettingsViewModel on each invocation, passing the
 * OtaRepository first and the BleRepository second, both resolved from the scope; the parameters
 * go unused.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.mallaudio.viewmodel.HeadsetSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleLambda137 :
    Function2<Scope, ParametersHolder, HeadsetSettingsViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): HeadsetSettingsViewModel {
        return HeadsetSettingsViewModel(
            scope.get<OtaRepository>(),
            scope.get<BleRepository>()
        )
    }
}
