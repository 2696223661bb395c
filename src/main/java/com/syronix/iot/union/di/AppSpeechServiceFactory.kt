/*
 * Creates an AppSpeechService for Koin, wiring in the AppSpeechAPI looked up in the supplied
 * scope. Parameters are ignored, and one shared factory object is exposed through the companion
 * instance.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppSpeechAPI
import com.syronix.iot.union.repo.service.AppSpeechService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppSpeechServiceFactory : Function2<Scope, ParametersHolder, AppSpeechService> {

    companion object {
        val instance = AppSpeechServiceFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): AppSpeechService {
        return AppSpeechService(scope.get(AppSpeechAPI::class, null, null))
    }
}
