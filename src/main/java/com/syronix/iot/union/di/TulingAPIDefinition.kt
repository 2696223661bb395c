/*
 * Koin definition for the TulingAPI client, made by ApiServiceFactory.create against a fixed host
 * string instead of ServerConfig.
 */
package com.syronix.iot.union.di

import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import com.syronix.iot.union.mid.app_api.api.TulingAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//tulingAPI
object TulingAPIDefinition : Function2<Scope, ParametersHolder, TulingAPI> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TulingAPI {
        // Passes null in the InjectedCommonParams slot and no NotCaptureHelper interceptor,
        // leaving only the result call adapter factory.
        return ApiServiceFactory.create(
            scope.get(),
            "https://smartdevice.ai.tuling123.com/",
            TulingAPI::class.java,
            null,
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
