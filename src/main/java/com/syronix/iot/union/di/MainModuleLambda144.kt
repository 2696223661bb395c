package com.syronix.iot.union.di

import com.syronix.iot.union.ui.correctsearch.viewmodel.WordDetailStyleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.remote.CorrectSearchApi

/**
 * Builds a new WordDetailStyleViewModel on each call from the CorrectSearchApi resolved in
 * the scope.
 */
class MainModuleLambda144 : Function2<Scope, ParametersHolder, WordDetailStyleViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): WordDetailStyleViewModel {
        return WordDetailStyleViewModel(
            scope.get<CorrectSearchApi>()
        )
    }
}
