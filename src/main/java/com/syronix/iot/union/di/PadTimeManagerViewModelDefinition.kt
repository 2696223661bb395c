/*
 * Builds PadTimeManagerViewModel for Koin from one injection parameter and one scope dependency.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadTimeManagerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PadTimeManagerViewModelDefinition:Function2<Scope, ParametersHolder, PadTimeManagerViewModel>{
    override fun invoke(scope: Scope, holder: ParametersHolder): PadTimeManagerViewModel {
        // The Long is read from the parameters supplied by the requester, and the second argument
        // is resolved by type.
        return PadTimeManagerViewModel(holder.get<Long>(),scope.get())
    }
}
