/*
 * Creates a NewLampAuthorizationViewModel for Koin from a Device passed by the caller, plus
 * UserRepository and BindRemote taken from the scope.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicecontrol.lamp.newlampauhorization.NewLampAuthorizationViewModel
import app.remote.BindRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object NewLampAuthorizationViewModelDefinition :
    Function2<Scope, ParametersHolder, NewLampAuthorizationViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): NewLampAuthorizationViewModel {
        // The Device comes first here, unlike in the lamp and pen detail factories, so a missing
        // Device throws DefinitionParameterException before either repository is looked up.
        return NewLampAuthorizationViewModel(
            parameters.getOrNull<Device>(Device::class)
                ?: throw DefinitionParameterException("No value found for type '${Device::class.getFullName()}'"),
            scope.get<UserRepository>(UserRepository::class, null, null),
            scope.get<BindRemote>(BindRemote::class, null, null)
        )
    }

}
