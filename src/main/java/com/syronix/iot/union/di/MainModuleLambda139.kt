/*
 * Koin definition that builds a new FirmwareUpdate4HeadsetViewModel per invocation from
 * OtaRepository, BleRepository and UserRepository resolved in the scope; the parameters holder is
 * not consulted.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.mallaudio.viewmodel.FirmwareUpdate4HeadsetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleLambda139 :
    Function2<Scope, ParametersHolder, FirmwareUpdate4HeadsetViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): FirmwareUpdate4HeadsetViewModel {
        // Unlike the DeviceManagementViewModel definition, BleRepository comes second and
        // UserRepository comes last here, matching this constructor's order.
        return FirmwareUpdate4HeadsetViewModel(
            scope.get<OtaRepository>(),
            scope.get<BleRepository>(),
            scope.get<UserRepository>()
        )
    }
}
