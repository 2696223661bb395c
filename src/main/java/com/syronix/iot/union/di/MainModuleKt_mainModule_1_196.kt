/*
 * Koin definition that creates a FeedBackIsReadViewModel using one dependency resolved from the
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackIsReadViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_196 : Lambda<FeedBackIsReadViewModel>(2), Function2<Scope, ParametersHolder, FeedBackIsReadViewModel> {
    /**
     * A failed lookup throws rather than producing a view model with a null dependency.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FeedBackIsReadViewModel = FeedBackIsReadViewModel(scope.get())
}
