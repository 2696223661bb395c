package com.syronix.iot.union.di

import com.syronix.iot.union.ui.location.GeoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * p2 is ignored; the single constructor argument is resolved from the Koin scope.
 */
internal object GeoDefinition : Function2<Scope, ParametersHolder, GeoViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GeoViewModel {
        return GeoViewModel(
            p1.get()
        )
    }
}
