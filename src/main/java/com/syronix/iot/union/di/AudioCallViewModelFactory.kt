/*
 * Koin factory producing an AudioCallViewModel whose two constructor arguments come from the
 * supplied scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AudioCallViewModelFactory: Function2<Scope, ParametersHolder, AudioCallViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): AudioCallViewModel {
        // Each argument is fetched by its declared parameter type.
        return AudioCallViewModel(
            scope.get(),
            scope.get()
        )
    }

}
