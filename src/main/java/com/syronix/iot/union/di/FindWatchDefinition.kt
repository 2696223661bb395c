package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watchmanager.find.FindWatchViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * p2 is never read; the single dependency is resolved from the Koin scope.
 */
internal object FindWatchDefinition :
    Function2<Scope, DefinitionParameters, FindWatchViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): FindWatchViewModel {
        return FindWatchViewModel(
            p1.get()
        )
    }
}
