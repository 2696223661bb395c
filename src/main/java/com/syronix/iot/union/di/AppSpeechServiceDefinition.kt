package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppSpeechAPI
import com.syronix.iot.union.repo.service.AppSpeechService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppSpeechServiceDefinition : Lambda<AppSpeechService>(2), Function2<Scope, ParametersHolder, AppSpeechService> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AppSpeechService {
        // AppSpeechService receives the AppSpeechAPI resolved here; the unread second argument
        // carries nothing into its construction.
        return AppSpeechService(scope.get<AppSpeechAPI>(AppSpeechAPI::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = AppSpeechServiceDefinition()
    }
}
