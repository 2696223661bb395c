package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watchmanager.appcenter.AppCenterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both constructor arguments are resolved from the Koin scope; parameters is never read.
 */
internal object AppCenterDefinition :
    Function2<Scope, ParametersHolder, AppCenterViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppCenterViewModel {
        return AppCenterViewModel(
            scope.get(),
            scope.get()
        )
    }
}
