/*
 * Koin definition that builds a PadApi wrapping the AppPadAPI resolved from the scope.
 */
package com.syronix.iot.union.di

import app.remote.service.auth.PadApi
import com.syronix.iot.union.mid.app_api.api.AppPadAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PadApiDefinition: Function2<Scope,ParametersHolder,PadApi>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): PadApi {
        // PadServiceDefinition resolves this same AppPadAPI type for its own service.
        return PadApi(scope.get<AppPadAPI>())
    }

}
