package com.syronix.iot.union.di

import com.syronix.iot.union.ui.answer.viewmodel.AnswerQuestionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 答疑
 */
internal object AnswerQuestionViewModelDefinition : Function2<Scope, ParametersHolder, AnswerQuestionViewModel> {
    /**
     * questionRemote comes from scope; HomeAnswerQuestionViewModel below is built the same way.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnswerQuestionViewModel = AnswerQuestionViewModel(
        answerRepository = scope.get()
    )

}
