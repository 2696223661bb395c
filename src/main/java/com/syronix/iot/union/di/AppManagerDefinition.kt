package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watchmanager.appmanager.AppManagerViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The only dependency is resolved from the Koin scope, and any injection parameters are ignored.
 */
internal object AppManagerDefinition :
    Function2<Scope, DefinitionParameters, AppManagerViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AppManagerViewModel {
        return AppManagerViewModel(
            p1.get()
        )
    }
}
