package com.syronix.iot.union.di

import app.remote.GeoApi2
import com.syronix.iot.union.repo.service.GeoService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [GeoRepository].
 */
object MainModuleKt_mainModule_1_29 : Function2<Scope, ParametersHolder, GeoRepository> {
  /**
   * Each call returns a new GeoRepository over the scope.i call for GeoService. The parameters
   * argument is never read.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GeoRepository {
      return GeoRepository(scope.get<GeoService>(GeoService::class, null, null))
    }
}
