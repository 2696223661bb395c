/*
 * Koin factory for AppCenterService, whose one dependency comes from scope.get(), so resolution
 * fails if that type is not registered.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.AppCenterService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppCenterServiceDefinition : Function2<Scope, ParametersHolder, AppCenterService> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): AppCenterService {

    return AppCenterService(scope.get())
  }
}
