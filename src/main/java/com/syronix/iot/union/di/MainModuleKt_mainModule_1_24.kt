/*
 * Supplies Koin with an AnswerQuestionRepo built over the AnswerQuestionService taken from the
 * scope.
 */
package com.syronix.iot.union.di

import app.permission2.AnswerQuestionRepo
import com.syronix.iot.union.repo.service.AnswerQuestionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition: resolves the dependencies from the scope and builds [AnswerQuestionRepo].
 */
object MainModuleKt_mainModule_1_24 : Function2<Scope, ParametersHolder, AnswerQuestionRepo> {
  /**
   * The parameters argument is not read, so callers cannot pass in a service of their own.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): AnswerQuestionRepo {
      return AnswerQuestionRepo(scope.get<AnswerQuestionService>(AnswerQuestionService::class, null, null))
    }
}
