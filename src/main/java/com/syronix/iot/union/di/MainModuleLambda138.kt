/*
 * Koin definition that returns a new CheckFirmwareForHeadsetViewModel per invocation, built only
 * from the scope's OtaRepository, and unlike the headset settings and update definitions it takes
 * no BleRepository.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.ui.mallaudio.viewmodel.CheckFirmwareForHeadsetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleLambda138 :
    Function2<Scope, ParametersHolder, CheckFirmwareForHeadsetViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CheckFirmwareForHeadsetViewModel {
        return CheckFirmwareForHeadsetViewModel(
            scope.get<OtaRepository>()
        )
    }
}
