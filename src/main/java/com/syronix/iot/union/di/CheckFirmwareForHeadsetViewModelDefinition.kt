/*
 * Builds a CheckFirmwareForHeadsetViewModel for Koin by taking an OtaRepository from the given
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.ui.mallaudio.viewmodel.CheckFirmwareForHeadsetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CheckFirmwareForHeadsetViewModelDefinition : Function2<Scope, ParametersHolder, CheckFirmwareForHeadsetViewModel> {
    /**
     * Caller parameters are not read, and resolution fails with Koin's error if no OtaRepository
     * definition is reachable from this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CheckFirmwareForHeadsetViewModel {
        return CheckFirmwareForHeadsetViewModel(scope.get<OtaRepository>())
    }
}
