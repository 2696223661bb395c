package com.syronix.iot.union.di

import app.remote.PadApi
import com.syronix.iot.union.repo.service.PadService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [PadApi].
 */
object MainModuleKt_mainModule_1_28 : Function2<Scope, ParametersHolder, PadApi> {
  /**
   * The scope.i call for PadService runs before the one for PadApi. If the first throws, the
   * second never runs and no PadApi is made.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): PadApi {
      return PadApi(scope.get<PadService>(PadService::class, null, null))
    }
}
