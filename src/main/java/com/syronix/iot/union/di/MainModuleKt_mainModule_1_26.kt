package com.syronix.iot.union.di

import app.remote.IdentityModeApi
import com.syronix.iot.union.repo.service.IdentityModeService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [IdentityModeApi].
 */
object MainModuleKt_mainModule_1_26 : Function2<Scope, ParametersHolder, IdentityModeApi> {
  /**
   * One scope.i call for IdentityModeService feeds each new IdentityModeApi. Anything passed in
   * parameters is ignored.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): IdentityModeApi {
      return IdentityModeApi(scope.get<IdentityModeService>(IdentityModeService::class, null, null))
    }
}
