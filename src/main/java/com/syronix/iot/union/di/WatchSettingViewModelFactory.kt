/*
 * Koin factory for WatchSettingViewModel that fills its three constructor arguments from the
 * scope, each lookup typed by the constructor parameter it supplies; the definition parameters go
 * unread.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watch.viewmodel.WatchSettingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WatchSettingViewModelFactory : Function2<Scope, ParametersHolder, WatchSettingViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WatchSettingViewModel {
        return WatchSettingViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
