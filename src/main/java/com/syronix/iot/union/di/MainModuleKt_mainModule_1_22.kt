package com.syronix.iot.union.di

import app.remote.FeedbackApi
import com.syronix.iot.union.repo.service.FeedbackService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [FeedBackRepository].
 */
object MainModuleKt_mainModule_1_22 : Function2<Scope, ParametersHolder, FeedBackRepository> {
  /**
   * Each call creates a new FeedBackRepository. Because parameters is unused, callers cannot
   * supply their own FeedbackService here.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): FeedBackRepository {
      return FeedBackRepository(scope.get<FeedbackService>(FeedbackService::class, null, null))
    }
}
