/*
 * Koin definition function that builds a PenDetailViewModel for one Device passed in as a
 * definition parameter, together with DeviceApi, UserRepository and BindRepo from the scope.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicecontrol.pen.PenDetailViewModel
import app.permission2.BindRepo
import app.remote.DeviceApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object PenDetailViewModelFactory : Function2<Scope, ParametersHolder, PenDetailViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PenDetailViewModel {
        // The Device comes last, so all three scoped dependencies are resolved first. If the
        // caller left out the Device, that work is already done when the
        // DefinitionParameterException naming the Device class is thrown.
        return PenDetailViewModel(
            scope.get(DeviceApi::class, null, null) as DeviceApi,
            scope.get(UserRepository::class, null, null) as UserRepository,
            scope.get(BindRepo::class, null, null) as BindRepo,
            parameters.getOrNull<Any>(Device::class) as Device?
                ?: throw DefinitionParameterException("No value found for type '" + Device::class.getFullName() + "'")
        )
    }
}
