/*
 * Builds a FeedBackSubmitViewModel for Koin from three repositories resolved from the scope by
 * type; if any of them lacks a definition, Koin's lookup throws and no view model is made.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackSubmitViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FeedBackSubmitViewModelDefinition : Function2<Scope, ParametersHolder, FeedBackSubmitViewModel> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): FeedBackSubmitViewModel {
        return FeedBackSubmitViewModel(
            feedbackRepository = scope.get(),
            logRepo = scope.get(),
            uploadRepository = scope.get()
        )
    }

    companion object {
        val instance = FeedBackSubmitViewModelDefinition()
    }
}
