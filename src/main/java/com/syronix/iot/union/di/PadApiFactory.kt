/*
 * Koin factory that builds a PadApi from the PadService resolved in the calling scope.
 */
package com.syronix.iot.union.di

import app.remote.PadApi
import com.syronix.iot.union.repo.service.PadService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PadApiFactory : Function2<Scope, ParametersHolder, PadApi> {
  /**
   * Parameters are ignored; Koin throws here if the scope cannot resolve a PadService.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): PadApi = PadApi(scope.get(PadService::class))
}
