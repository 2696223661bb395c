package com.syronix.iot.union.di

import com.syronix.iot.union.ui.location.GeoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * parameters is ignored; the single constructor argument is resolved from the Koin scope.
 */
internal object GeoDefinition : Function2<Scope, ParametersHolder, GeoViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GeoViewModel {
        return GeoViewModel(
            scope.get()
        )
    }
}
