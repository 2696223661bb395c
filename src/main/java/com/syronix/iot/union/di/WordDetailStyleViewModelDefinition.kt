/*
 * Koin definition that gives a WordDetailStyleViewModel the CorrectSearchApi resolved from the
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.correctsearch.viewmodel.WordDetailStyleViewModel
import app.remote.CorrectSearchApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WordDetailStyleViewModelDefinition : Function2<Scope, ParametersHolder, WordDetailStyleViewModel> {
    /**
     * Supplied parameters are not read, so any values the caller passes are dropped.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WordDetailStyleViewModel {
        return WordDetailStyleViewModel(scope.get<CorrectSearchApi>())
    }
}
