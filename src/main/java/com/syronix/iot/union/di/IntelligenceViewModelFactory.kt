/*
 * Creates an IntelligenceViewModel for Koin from a single dependency found in the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.intelligence.IntelligenceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IntelligenceViewModelFactory : Function2<Scope, ParametersHolder, IntelligenceViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): IntelligenceViewModel {
        // Fails if the scope lacks a matching definition.
        return IntelligenceViewModel(
            scope.get(),
        )
    }


}
