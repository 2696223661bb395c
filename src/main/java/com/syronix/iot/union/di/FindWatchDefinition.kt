package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watchmanager.find.FindWatchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * parameters is never read; the single dependency is resolved from the Koin scope.
 */
internal object FindWatchDefinition :
    Function2<Scope, ParametersHolder, FindWatchViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FindWatchViewModel {
        return FindWatchViewModel(
            scope.get()
        )
    }
}
