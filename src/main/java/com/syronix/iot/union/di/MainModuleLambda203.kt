package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.garvavia.viewmodel.AddDeviceApplyViewModel
import app.permission2.AddDeviceApplyRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleLambda203 : Function2<Scope, a, AddDeviceApplyViewModel> {
    override fun invoke(scope: Scope, it: a): AddDeviceApplyViewModel {
        // The argument order must match the constructor: AddDeviceApplyRepo first, then
        // UserRepository. The parameter holder is not read.
        return AddDeviceApplyViewModel(
            scope.i(
                AddDeviceApplyRepo::class,
                null,
                null
            ),
            scope.i(
                UserRepository::class,
                null,
                null
            )
        )
    }
}
