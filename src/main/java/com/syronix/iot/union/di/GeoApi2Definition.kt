package com.syronix.iot.union.di

import app.remote.GeoApi2
import com.syronix.iot.union.repo.service.GeoService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GeoApi2Definition : Function2<Scope, ParametersHolder, GeoApi2> {
  /**
   * Wraps GeoService in a new GeoApi2 on every call to this definition.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): GeoApi2 = GeoApi2(scope.get(GeoService::class))
}
