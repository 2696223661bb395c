package com.syronix.iot.union.di

import com.syronix.iot.union.ui.home.viewmodel.HomeAnswerQuestionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 首页答疑
 */
internal object HomeAnswerQuestionViewModelDefinition : Function2<Scope, ParametersHolder, HomeAnswerQuestionViewModel> {
    /**
     * Resolves questionRemote exactly like AnswerQuestionViewModel; only the view model type
     * differs.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeAnswerQuestionViewModel = HomeAnswerQuestionViewModel(
        answerQuestionRepository = scope.get()
    )

}
