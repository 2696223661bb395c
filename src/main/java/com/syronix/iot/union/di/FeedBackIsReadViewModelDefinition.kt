package com.syronix.iot.union.di

import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackIsReadViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 反馈已读
 */
internal object FeedBackIsReadViewModelDefinition : Function2<Scope, ParametersHolder, FeedBackIsReadViewModel> {
    /**
     * The positional argument is resolved from scope; nothing is read from parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FeedBackIsReadViewModel = FeedBackIsReadViewModel(scope.get())
}
