/*
 * Builds PadEyeSightViewModel for Koin from one injection parameter and one scope dependency.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadEyeSightViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PadEyeSightViewModelDefinition:Function2<Scope, ParametersHolder, PadEyeSightViewModel>{
    override fun invoke(scope: Scope, holder: ParametersHolder): PadEyeSightViewModel {
        // The Long must be passed by the requester, while the second argument is resolved by type.
        return PadEyeSightViewModel(holder.get<Long>(),scope.get())
    }
}
