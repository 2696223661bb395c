/*
 * Builds a WifiInfoHelper for Koin, resolving its one constructor argument from the scope;
 * parameters is never read.
 */
package com.syronix.iot.union.di

import app.permission2.WifiInfoHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WifiInfoHelperDefinition :
    Function2<Scope, ParametersHolder, WifiInfoHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WifiInfoHelper {
        return WifiInfoHelper(
            scope.get()
        )
    }
}
