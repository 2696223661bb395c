package com.syronix.iot.union.di

import app.remote.FindWatchApi2
import com.syronix.iot.union.repo.service.FindWatchService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [FindWatchApi2].
 */
object FindWatchApi2Definition : Function2<Scope, ParametersHolder, FindWatchApi2> {
  /**
   * Each call builds a fresh FindWatchApi2 around the scope.i call for FindWatchService. The
   * parameters argument plays no part.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): FindWatchApi2 {
      return FindWatchApi2(scope.get<FindWatchService>(FindWatchService::class, null, null))
    }
}
