package com.syronix.iot.union.di

import com.syronix.iot.union.ui.home.viewmodel.DeviceIntroViewModel
import app.permission2.DeviceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The parameter holder is ignored; only DeviceRepository is handed to DeviceIntroViewModel.
 */
object MainModuleLambda206 : Function2<Scope, a, DeviceIntroViewModel> {
    override fun invoke(
        scope: Scope,
        it: a
    ): DeviceIntroViewModel {
        return DeviceIntroViewModel(
            scope.i(DeviceRepository::class, null, null)
        )
    }
}
