package com.syronix.iot.union.di

import app.remote.PadApi
import app.remote.service.auth.PadApi
import com.syronix.iot.union.repo.service.PadService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [PadRepository].
 */
object MainModuleKt_mainModule_1_28 : Function2<Scope, ParametersHolder, PadRepository> {
  /**
   * The scope.i call for PadService runs before the one for PadApi. If the first throws, the
   * second never runs and no PadRepository is made.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): PadRepository {
      return PadRepository(scope.get<PadService>(PadService::class, null, null)
      ,scope.get<PadApi>(PadApi::class, null, null)
      )
    }
}
