/*
 * Koin definition that builds a WifiHelper around the Android Context registered in the scope,
 * ignoring any parameters.
 */
package com.syronix.iot.union.di

import android.content.Context
import app.remote.WifiHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WifiHelperDefinition : Function2<Scope, ParametersHolder, WifiHelper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WifiHelper {
        return WifiHelper(scope.get<Context>())
    }
}
