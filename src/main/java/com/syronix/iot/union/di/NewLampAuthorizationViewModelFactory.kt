/*
 * Koin definition function that creates a NewLampAuthorizationViewModel for a specific Device
 * supplied by the caller, plus UserRepository and BindRepo from the scope. It mirrors the plain
 * lamp authorization factory but adds the Device.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicecontrol.lamp.newlampauhorization.NewLampAuthorizationViewModel
import app.permission2.BindRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object NewLampAuthorizationViewModelFactory : Function2<Scope, ParametersHolder, NewLampAuthorizationViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewLampAuthorizationViewModel {
        // The Device is the first argument, so a missing Device parameter throws
        // DefinitionParameterException before either repository is resolved, and the exception
        // message names the Device class.
        return NewLampAuthorizationViewModel(
            parameters.getOrNull<Any>(Device::class) as Device?
                ?: throw DefinitionParameterException("No value found for type '" + Device::class.getFullName() + "'"),
            scope.get(UserRepository::class, null, null) as UserRepository,
            scope.get(BindRepo::class, null, null) as BindRepo
        )
    }
}
