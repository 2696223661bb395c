package com.syronix.iot.union.di

import app.remote.GeoApi2
import com.syronix.iot.union.repo.service.GeoService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [GeoApi2].
 */
object MainModuleKt_mainModule_1_29 : Function2<Scope, ParametersHolder, GeoApi2> {
  /**
   * Each call returns a new GeoApi2 over the scope.i call for GeoService. The parameters
   * argument is never read.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GeoApi2 {
      return GeoApi2(scope.get<GeoService>(GeoService::class, null, null))
    }
}
