package com.syronix.iot.union.di

import app.remote.ShareRepository
import com.syronix.iot.union.repo.service.ShareService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [ShareRepository].
 */
object ShareRepositoryDefinition : Function2<Scope, ParametersHolder, ShareRepository> {
  /**
   * Each call builds a fresh ShareRepository around the scope.i call for ShareService. The parameters
   * argument is unused.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ShareRepository {
      return ShareRepository(scope.get<ShareService>(ShareService::class, null, null))
    }
}
