package com.syronix.iot.union.di

import app.remote.DeviceApi
import com.syronix.iot.union.repo.service.DeviceService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [DeviceApi].
 */
object MainModuleKt_mainModule_1_3 : Function2<Scope, ParametersHolder, DeviceApi> {
  /**
   * Each call builds a new DeviceApi wrapping the scope.i call for DeviceService. The
   * parameters argument is ignored.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceApi {
      return DeviceApi(scope.get<DeviceService>(DeviceService::class, null, null))
    }
}
