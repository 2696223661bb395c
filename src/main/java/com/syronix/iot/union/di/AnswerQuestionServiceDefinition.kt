/*
 * Creates an AnswerQuestionService for Koin, handing it the AppAnswerQuestionApi found in the
 * scope doing the resolving.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppAnswerQuestionApi
import com.syronix.iot.union.repo.service.AnswerQuestionService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnswerQuestionServiceDefinition : Function2<Scope, ParametersHolder, AnswerQuestionService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnswerQuestionService {
        // Lookup parameters are not read, so each result depends only on the scope's
        // AppAnswerQuestionApi.
        return AnswerQuestionService(scope.get<AppAnswerQuestionApi>())
    }

}
