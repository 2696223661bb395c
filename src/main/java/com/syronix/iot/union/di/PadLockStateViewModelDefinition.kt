/*
 * Builds PadLockStateViewModel for Koin from one injection parameter and one scope dependency.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadLockStateViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PadLockStateViewModelDefinition:Function2<Scope, ParametersHolder, PadLockStateViewModel>{
    override fun invoke(scope: Scope, holder: ParametersHolder): PadLockStateViewModel {
        // The Long must be passed by the requester, while the second argument is resolved by type.
        return PadLockStateViewModel(holder.get<Long>(),scope.get())
    }
}
