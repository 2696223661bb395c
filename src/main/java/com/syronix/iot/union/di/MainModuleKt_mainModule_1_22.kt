package com.syronix.iot.union.di

import app.remote.FeedbackApi
import com.syronix.iot.union.repo.service.FeedbackService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [FeedbackApi].
 */
object MainModuleKt_mainModule_1_22 : Function2<Scope, ParametersHolder, FeedbackApi> {
  /**
   * Each call creates a new FeedbackApi. Because parameters is unused, callers cannot
   * supply their own FeedbackService here.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): FeedbackApi {
      return FeedbackApi(scope.get<FeedbackService>(FeedbackService::class, null, null))
    }
}
