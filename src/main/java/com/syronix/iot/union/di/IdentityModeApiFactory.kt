/*
 * Koin factory for IdentityModeApi, built from one dependency resolved in the scope by its
 * constructor parameter type; parameters are unused.
 */
package com.syronix.iot.union.di

import app.remote.IdentityModeApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IdentityModeApiFactory : Function2<Scope, ParametersHolder, IdentityModeApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdentityModeApi {
        return IdentityModeApi(scope.get())
    }
}
