/*
 * Creates a RemindViewModel for Koin with its one dependency resolved from the scope by type; the
 * definition parameters are not consulted.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.desk.viewmodel.RemindViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemindViewModelFactory : Function2<Scope, ParametersHolder, RemindViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemindViewModel {
        return RemindViewModel(scope.get())
    }
}
