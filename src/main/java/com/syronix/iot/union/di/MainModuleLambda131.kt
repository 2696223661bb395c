/*
 * Koin definition that constructs a new DeviceManagementViewModel per invocation from three
 * scope-resolved repositories.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.main.viewmodel.DeviceManagementViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.syronix.iot.union.repo.OtherRepository

class MainModuleLambda131 : Function2<Scope, ParametersHolder, DeviceManagementViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DeviceManagementViewModel {
        // Each get resolves left to right, and if one type has no definition in the scope, Koin
        // throws and no view model is built.
        return DeviceManagementViewModel(
            scope.get<OtherRepository>(),
            scope.get<UserRepository>(),
            scope.get<BleRepository>()
        )
    }
}
