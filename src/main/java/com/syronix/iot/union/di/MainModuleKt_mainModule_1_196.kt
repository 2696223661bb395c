package com.syronix.iot.union.di

import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackIsReadViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_196 : Lambda<FeedBackIsReadViewModel>(2), Function2<Scope, a, FeedBackIsReadViewModel> {
    /**
     * The lookup's type is inferred from FeedBackIsReadViewModel's sole constructor parameter.
     */
    override fun invoke(scope: Scope, params: a): FeedBackIsReadViewModel = FeedBackIsReadViewModel(scope.get())
}
