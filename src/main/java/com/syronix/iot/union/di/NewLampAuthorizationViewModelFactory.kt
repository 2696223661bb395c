package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicecontrol.lamp.newlampauhorization.NewLampAuthorizationViewModel
import app.permission2.BindRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object NewLampAuthorizationViewModelFactory : Function2<Scope, a, NewLampAuthorizationViewModel> {
    override fun invoke(s: Scope, p: a): NewLampAuthorizationViewModel {
        // The Device argument is evaluated first, so a null result throws
        // DefinitionParameterException before either repository lookup runs.
        return NewLampAuthorizationViewModel(
            p.a(Device::class) as Device?
                ?: throw DefinitionParameterException("No value found for type '" + m.c.d.a.a(Device::class) + "'"),
            s.i(UserRepository::class, null, null) as UserRepository,
            s.i(BindRepo::class, null, null) as BindRepo
        )
    }
}
