package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.repo.service.DeviceService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DeviceServiceDefinition : Lambda<DeviceService>(2), Function2<Scope, ParametersHolder, DeviceService> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceService {
        // A missing AppDeviceAPI definition makes Koin throw here, during DeviceService
        // resolution, rather than at module load.
        return DeviceService(scope.get<AppDeviceAPI>(AppDeviceAPI::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = DeviceServiceDefinition()
    }
}
