/*
 * Wraps the ZYBSpeechAPI resolved from the given scope in a SpeechApi for Koin. Any parameters are
 * ignored, and the companion instance holds a reusable factory.
 */
package com.syronix.iot.union.di

import app.remote.service.auth.SpeechApi
import com.syronix.iot.union.mid.app_api.api.ZYBSpeechAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SpeechApiFactory : Function2<Scope, ParametersHolder, SpeechApi> {

    companion object {
        val instance = SpeechApiFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): SpeechApi {
        return SpeechApi(scope.get(ZYBSpeechAPI::class, null, null))
    }
}
