package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicecontrol.lamp.lampauhorization.LampAuthorizationViewModel
import app.permission2.BindRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LampAuthorizationViewModelFactory : Function2<Scope, a, LampAuthorizationViewModel> {
    override fun invoke(s: Scope, p: a): LampAuthorizationViewModel {
        // Unlike NewLampAuthorizationViewModel, this takes no Device, only UserRepository then
        // BindRepo.
        return LampAuthorizationViewModel(
            s.i(UserRepository::class, null, null) as UserRepository,
            s.i(BindRepo::class, null, null) as BindRepo
        )
    }
}
