package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The first two arguments come from parameters passed at injection; the last two are resolved from
 * the Koin scope.
 */
internal object PadDetailDefinition : Function2<Scope, ParametersHolder, PadDetailViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PadDetailViewModel {
        return PadDetailViewModel(
            p2.get(),
            p2.get(),
            p1.get(),
            p1.get(),
        )
    }
}
