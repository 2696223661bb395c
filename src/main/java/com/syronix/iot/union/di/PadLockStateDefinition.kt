package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.PadLockStateViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * One argument must be passed at injection; the other is resolved from the Koin scope.
 */
internal object PadLockStateDefinition :
    Function2<Scope, DefinitionParameters, PadLockStateViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PadLockStateViewModel {
        return PadLockStateViewModel(
            p2.get(),
            p1.get()
        )
    }
}
