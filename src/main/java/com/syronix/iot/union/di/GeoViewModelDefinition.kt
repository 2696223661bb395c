/*
 * Builds GeoViewModel for Koin. Its single constructor argument is resolved from the scope by
 * type, and the parameter holder goes unused.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.location.GeoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GeoViewModelDefinition:Function2<Scope, ParametersHolder, GeoViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): GeoViewModel {
        return GeoViewModel(scope.get())
    }
}
