/*
 * Builds a WrongBookQuestionDetailViewModel for Koin with wrongBookRepo resolved from the current
 * scope by declared type; unlike the list definition, it reads no injection-time parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookQuestionDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WrongBookQuestionDetailViewModelDefinition :
    Function2<Scope, ParametersHolder, WrongBookQuestionDetailViewModel> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): WrongBookQuestionDetailViewModel {
        return WrongBookQuestionDetailViewModel(
            wrongBookRepo = scope.get()
        )
    }

    companion object {
        val instance = WrongBookQuestionDetailViewModelDefinition()
    }
}
