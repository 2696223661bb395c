/*
 * Koin definition producing a HomeAnswerQuestionViewModel with one constructor dependency fetched
 * from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.home.viewmodel.HomeAnswerQuestionViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_198 : Lambda<HomeAnswerQuestionViewModel>(2), Function2<Scope, ParametersHolder, HomeAnswerQuestionViewModel> {
    /**
     * The ParametersHolder argument is never read, so only registered definitions feed this view
     * model.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): HomeAnswerQuestionViewModel = HomeAnswerQuestionViewModel(scope.get())
}
