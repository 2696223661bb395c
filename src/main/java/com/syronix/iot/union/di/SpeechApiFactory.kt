package com.syronix.iot.union.di

import app.remote.service.auth.SpeechApi
import com.syronix.iot.union.mid.app_api.api.ZYBSpeechAPI
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SpeechApiFactory : Function2<Scope, a, SpeechApi> {

    companion object {
        val instance = SpeechApiFactory()
    }

    /**
     * Wraps ZYBSpeechAPI, not AppSpeechAPI, which AppSpeechServiceFactory uses for
     * AppSpeechService.
     */
    override fun invoke(it: Scope, x: a): SpeechApi {
        return SpeechApi(it.i(ZYBSpeechAPI::class, null, null))
    }
}
