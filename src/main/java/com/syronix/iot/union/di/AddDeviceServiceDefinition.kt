/*
 * Builds an AddDeviceService for Koin from an AddDeviceApi looked up in the calling scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AddDeviceApi
import com.syronix.iot.union.repo.service.AddDeviceService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddDeviceServiceDefinition : Function2<Scope, ParametersHolder, AddDeviceService> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AddDeviceService {
        // Whether the service is shared or rebuilt on each lookup depends on how this definition
        // is registered.
        return AddDeviceService(scope.get<AddDeviceApi>())
    }
}
