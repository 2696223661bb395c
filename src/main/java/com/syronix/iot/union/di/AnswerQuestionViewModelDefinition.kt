package com.syronix.iot.union.di

import com.syronix.iot.union.ui.answer.viewmodel.AnswerQuestionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 答疑
 */
internal object AnswerQuestionViewModelDefinition : Function2<Scope, ParametersHolder, AnswerQuestionViewModel> {
    /**
     * questionRemote comes from p1; HomeAnswerQuestionViewModel below is built the same way.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AnswerQuestionViewModel = AnswerQuestionViewModel(
        answerRepository = p1.get()
    )

}
