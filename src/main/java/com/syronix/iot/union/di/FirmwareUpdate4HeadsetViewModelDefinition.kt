/*
 * Koin definition that wires a FirmwareUpdate4HeadsetViewModel with three dependencies from the
 * scope: the OTA repository, the BleRepository and the user repository.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.mallaudio.viewmodel.FirmwareUpdate4HeadsetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirmwareUpdate4HeadsetViewModelDefinition : Function2<Scope, ParametersHolder, FirmwareUpdate4HeadsetViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirmwareUpdate4HeadsetViewModel {
        // The get calls follow the constructor's parameter order, and no caller parameters are
        // used.
        return FirmwareUpdate4HeadsetViewModel(scope.get<OtaRepository>(), scope.get<BleRepository>(), scope.get<UserRepository>())
    }
}
