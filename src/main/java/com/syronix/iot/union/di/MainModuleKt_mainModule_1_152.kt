/*
 * Builds a WrongBookQuestionDetailViewModel with the scope's WrongBookApi. Unlike the other
 * wrong-book definitions, it takes no caller parameters.
 */
package com.syronix.iot.union.di

import app.permission2.WrongBookApi
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookQuestionDetailViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_152 :
    Lambda<WrongBookQuestionDetailViewModel>(2),
    Function2<Scope, ParametersHolder, WrongBookQuestionDetailViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WrongBookQuestionDetailViewModel {
        // Any parameters passed at the injection site are ignored here.
        return WrongBookQuestionDetailViewModel(scope.get(WrongBookApi::class, null, null))
    }
}
