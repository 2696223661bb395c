package com.syronix.iot.union.di

import com.syronix.iot.union.ui.home.viewmodel.DeviceIntroViewModel
import app.remote.DeviceApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The parameter holder is ignored; only DeviceApi is handed to DeviceIntroViewModel.
 */
object DeviceIntroViewModelDefinition : Function2<Scope, ParametersHolder, DeviceIntroViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): DeviceIntroViewModel {
        return DeviceIntroViewModel(
            scope.get(DeviceApi::class, null, null)
        )
    }
}
