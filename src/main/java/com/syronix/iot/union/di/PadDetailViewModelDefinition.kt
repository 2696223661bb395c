/*
 * Builds PadDetailViewModel for Koin from two injection parameters and two scope-resolved
 * dependencies.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PadDetailViewModelDefinition:Function2<Scope, ParametersHolder, PadDetailViewModel>{
    override fun invoke(scope: Scope, holder: ParametersHolder): PadDetailViewModel {
        // The Long and the String are read from the holder by type, and the last two arguments
        // come from the scope.
        return PadDetailViewModel(holder.get<Long>(),holder.get<String>(),scope.get(),scope.get())
    }
}
