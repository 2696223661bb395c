/*
 * Builds a PadLockStateViewModel for Koin; the first argument comes from parameters passed at
 * resolution time, the second from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadLockStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PadLockStateDefinition :
    Function2<Scope, ParametersHolder, PadLockStateViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PadLockStateViewModel {
        return PadLockStateViewModel(
            parameters.get(),
            scope.get()
        )
    }
}
