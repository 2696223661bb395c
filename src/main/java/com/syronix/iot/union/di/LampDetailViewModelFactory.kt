/*
 * Koin definition function that creates a LampDetailViewModel bound to one Device. The caller must
 * pass that Device as a definition parameter, and DeviceApi and UserRepository come from the
 * scope.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicecontrol.lamp.LampDetailViewModel
import app.remote.DeviceApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object LampDetailViewModelFactory : Function2<Scope, ParametersHolder, LampDetailViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LampDetailViewModel {
        // Arguments evaluate left to right, so DeviceApi and UserRepository are resolved before
        // the Device is checked. When no Device parameter was passed, a
        // DefinitionParameterException naming the Device class is thrown.
        return LampDetailViewModel(
            scope.get(DeviceApi::class, null, null) as DeviceApi,
            scope.get(UserRepository::class, null, null) as UserRepository,
            parameters.getOrNull<Any>(Device::class) as Device?
                ?: throw DefinitionParameterException("No value found for type '" + Device::class.getFullName() + "'")
        )
    }
}
