package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watchmanager.appcenter.AppCenterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Both constructor arguments are resolved from the Koin scope; p2 is never read.
 */
internal object AppCenterDefinition :
    Function2<Scope, ParametersHolder, AppCenterViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppCenterViewModel {
        return AppCenterViewModel(
            p1.get(),
            p1.get()
        )
    }
}
