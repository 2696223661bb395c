/*
 * Koin factory that creates an AppCenterViewModel, pulling both constructor arguments from the
 * calling scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watchmanager.appcenter.AppCenterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppCenterViewModelFactory : Function2<Scope, ParametersHolder, AppCenterViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AppCenterViewModel {
        // Each get resolves by its parameter's declared type.
        return AppCenterViewModel(
            scope.get(),
            scope.get(),
        )
    }

}
