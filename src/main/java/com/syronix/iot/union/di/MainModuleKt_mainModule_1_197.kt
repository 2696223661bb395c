/*
 * Koin definition that builds an AnswerQuestionViewModel from a single scope dependency.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.answer.viewmodel.AnswerQuestionViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_197 : Lambda<AnswerQuestionViewModel>(2), Function2<Scope, ParametersHolder, AnswerQuestionViewModel> {
    /**
     * Each call yields a new instance, and the scope is the only input it reads.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AnswerQuestionViewModel = AnswerQuestionViewModel(scope.get())
}
