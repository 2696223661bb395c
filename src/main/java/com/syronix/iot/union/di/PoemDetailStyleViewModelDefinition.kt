/*
 * Koin definition that gives a PoemDetailStyleViewModel the CorrectSearchApi resolved from the
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.correctsearch.viewmodel.PoemDetailStyleViewModel
import app.remote.CorrectSearchApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PoemDetailStyleViewModelDefinition : Function2<Scope, ParametersHolder, PoemDetailStyleViewModel> {
    /**
     * Supplied parameters are not read, so any values the caller passes are dropped.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): PoemDetailStyleViewModel {
        return PoemDetailStyleViewModel(scope.get<CorrectSearchApi>())
    }
}
