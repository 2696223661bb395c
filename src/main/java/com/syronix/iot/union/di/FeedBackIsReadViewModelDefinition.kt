package com.syronix.iot.union.di

import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackIsReadViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 反馈已读
 */
internal object FeedBackIsReadViewModelDefinition : Function2<Scope, ParametersHolder, FeedBackIsReadViewModel> {
    /**
     * The positional argument is resolved from p1; nothing is read from p2.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): FeedBackIsReadViewModel = FeedBackIsReadViewModel(p1.get())
}
