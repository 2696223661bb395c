/*
 * Wraps the TulingAPI resolved from the scope in a TulingApi for Koin. The two types differ only
 * in case, so check the imports when editing.
 */
package com.syronix.iot.union.di

import app.remote.service.auth.TulingApi
import com.syronix.iot.union.mid.app_api.api.TulingAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TulingApiFactory : Function2<Scope, ParametersHolder, TulingApi> {

    companion object {
        val instance = TulingApiFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): TulingApi {
        return TulingApi(scope.get(TulingAPI::class, null, null))
    }
}
