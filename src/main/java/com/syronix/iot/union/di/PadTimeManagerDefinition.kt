/*
 * Builds a PadTimeManagerViewModel for Koin; its first argument must be supplied as a parameter
 * when resolving, and its second comes from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadTimeManagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PadTimeManagerDefinition :
    Function2<Scope, ParametersHolder, PadTimeManagerViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PadTimeManagerViewModel {
        return PadTimeManagerViewModel(
            parameters.get(),
            scope.get()
        )
    }
}
