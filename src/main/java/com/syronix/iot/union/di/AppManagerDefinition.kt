/*
 * Builds an AppManagerViewModel for Koin, resolving its one constructor argument from the scope by
 * the type the constructor expects; parameters is never read.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watchmanager.appmanager.AppManagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppManagerDefinition :
    Function2<Scope, ParametersHolder, AppManagerViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppManagerViewModel {
        return AppManagerViewModel(
            scope.get()
        )
    }
}
