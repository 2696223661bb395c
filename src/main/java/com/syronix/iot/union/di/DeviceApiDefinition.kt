package com.syronix.iot.union.di

import app.remote.DeviceApi
import com.syronix.iot.union.repo.service.DeviceService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceApiDefinition : Function2<Scope, ParametersHolder, DeviceApi> {
  /**
   * Builds a DeviceApi around the DeviceService resolved from this scope, once per call.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeviceApi = DeviceApi(scope.get(DeviceService::class))
}
