/*
 * Builds a WatchDetailViewModel for Koin, with its only constructor argument resolved from the
 * scope by its declared type; definition parameters are left unused.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watch.viewmodel.WatchDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WatchDetailViewModelFactory : Function2<Scope, ParametersHolder, WatchDetailViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WatchDetailViewModel {
        return WatchDetailViewModel(
            scope.get()
        )
    }
}
