/*
 * Koin factory returning a FindWatchViewModel built from one dependency taken from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watchmanager.find.FindWatchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FindWatchViewModelFactory : Function2<Scope, ParametersHolder, FindWatchViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): FindWatchViewModel {
        // The trailing comma adds no second argument.
        return FindWatchViewModel(scope.get(),)
    }

}
