/*
 * Koin definition that builds a TulingApi from a single dependency resolved out of the Koin scope
 * by type.
 */
package com.syronix.iot.union.di

import app.remote.service.auth.TulingApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModule9 : Function2<Scope, ParametersHolder, TulingApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TulingApi {
        return TulingApi(scope.get())
    }
}
