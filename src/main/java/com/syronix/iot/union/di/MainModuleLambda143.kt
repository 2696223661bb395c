package com.syronix.iot.union.di

import com.syronix.iot.union.ui.correctsearch.viewmodel.PoemDetailStyleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.remote.CorrectSearchApi

/**
 * Builds a new PoemDetailStyleViewModel on each call from the CorrectSearchApi resolved in
 * the scope.
 */
class MainModuleLambda143 : Function2<Scope, ParametersHolder, PoemDetailStyleViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PoemDetailStyleViewModel {
        return PoemDetailStyleViewModel(
            scope.get<CorrectSearchApi>()
        )
    }
}
