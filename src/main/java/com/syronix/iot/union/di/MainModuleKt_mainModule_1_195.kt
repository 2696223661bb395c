/*
 * Koin definition that creates a FeedBackListViewModel with one dependency from the Koin scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackListViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_195 : Lambda<FeedBackListViewModel>(2), Function2<Scope, ParametersHolder, FeedBackListViewModel> {
    /**
     * The scope lookup infers its type from the constructor parameter, and injection parameters go
     * unused.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FeedBackListViewModel = FeedBackListViewModel(scope.get())
}
