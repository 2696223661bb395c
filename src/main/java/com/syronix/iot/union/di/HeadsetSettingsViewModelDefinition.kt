/*
 * Koin definition that builds a HeadsetSettingsViewModel from the OtaRepository and BleRepository
 * in scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.mallaudio.viewmodel.HeadsetSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HeadsetSettingsViewModelDefinition : Function2<Scope, ParametersHolder, HeadsetSettingsViewModel> {
    /**
     * Caller parameters are ignored, so both dependencies come only from the scope, OTA first.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HeadsetSettingsViewModel {
        return HeadsetSettingsViewModel(scope.get<OtaRepository>(), scope.get<BleRepository>())
    }
}
