/*
 * Builds a DeviceIntroViewModel for Koin from one dependency found in the scope by type; any
 * definition parameters passed in are not used.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.home.viewmodel.DeviceIntroViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeviceIntroViewModelFactory : Function2<Scope, ParametersHolder, DeviceIntroViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceIntroViewModel {
        return DeviceIntroViewModel(scope.get())
    }
}
