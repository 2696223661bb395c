/*
 * Koin factory creating a SportViewModel whose one argument comes from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.step.SportViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SportViewModelFactory : Function2<Scope, ParametersHolder, SportViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SportViewModel {
        // Resolved by the constructor parameter's type.
        return SportViewModel(
            scope.get(),
        )
    }

}
