/*
 * Koin factory that builds an AnswerQuestionRemote from one dependency found in the scope.
 */
package com.syronix.iot.union.di

import app.remote.AnswerQuestionRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnswerQuestionServiceFactory: Function2<Scope, ParametersHolder, AnswerQuestionRemote> {
    override fun invoke(scope: Scope, params: ParametersHolder): AnswerQuestionRemote {
       // Koin infers the looked-up type from the constructor parameter.
       return AnswerQuestionRemote(scope.get())
    }

}
