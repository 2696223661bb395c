/*
 * Creates an AppManagerViewModel for Koin with a single dependency resolved from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watchmanager.appmanager.AppManagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppManagerViewModelFactory : Function2<Scope, ParametersHolder, AppManagerViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AppManagerViewModel {
        // Resolution fails if the scope has no matching definition.
        return AppManagerViewModel(
            scope.get(),
        )
    }

}
