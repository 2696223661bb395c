/*
 * Supplies Koin with the ZYBSpeechAPI client from ApiServiceFactory.create, using a hard-coded
 * base URL rather than the ServerConfig host.
 */
package com.syronix.iot.union.di

import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import com.syronix.iot.union.mid.app_api.api.ZYBSpeechAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

//语音API
object ZYBSpeechAPIDefinition : Function2<Scope, ParametersHolder, ZYBSpeechAPI> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ZYBSpeechAPI {
        // As in TulingAPIDefinition, the common-params slot is null and only the call adapter
        // factory is added.
        return ApiServiceFactory.create(
            scope.get(),
            "https://speech.example/",
            ZYBSpeechAPI::class.java,
            null,
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
