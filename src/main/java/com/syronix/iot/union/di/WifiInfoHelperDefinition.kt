package com.syronix.iot.union.di

import app.permission2.WifiInfoHelper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Caller parameters are ignored; the only constructor argument is resolved from the Koin scope.
 */
internal object WifiInfoHelperDefinition :
    Function2<Scope, DefinitionParameters, WifiInfoHelper> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): WifiInfoHelper {
        return WifiInfoHelper(
            p1.get()
        )
    }
}
