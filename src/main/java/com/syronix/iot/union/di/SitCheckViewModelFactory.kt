/*
 * Builds a SitCheckViewModel for Koin using one dependency resolved from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.sitcheck.SitCheckViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SitCheckViewModelFactory : Function2<Scope, ParametersHolder, SitCheckViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SitCheckViewModel {
        // The lookup type is inferred from the constructor.
        return SitCheckViewModel(scope.get())
    }

}
