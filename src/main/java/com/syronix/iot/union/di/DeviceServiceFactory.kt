/*
 * Creates a DeviceService for Koin, passing it the AppDeviceAPI resolved from the given scope.
 * Parameters are never read, and the companion instance exposes one shared factory object.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.repo.service.DeviceService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeviceServiceFactory : Function2<Scope, ParametersHolder, DeviceService> {

    companion object {
        val instance = DeviceServiceFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceService {
        return DeviceService(scope.get(AppDeviceAPI::class, null, null))
    }
}
