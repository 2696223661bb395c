package com.syronix.iot.union.di

import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeedBackListViewModelDefinition : Function2<Scope, ParametersHolder, FeedBackListViewModel> {
    /**
     * The single positional argument is resolved from scope by the constructor's parameter type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedBackListViewModel = FeedBackListViewModel(scope.get())
}
