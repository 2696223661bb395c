/*
 * Creates a MallAudioService for Koin, using the AppMallAudioAPI resolved from the caller's scope.
 * The parameters are unused, and the companion instance gives one shared, reusable factory object.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppMallAudioAPI
import com.syronix.iot.union.repo.service.MallAudioService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MallAudioServiceFactory : Function2<Scope, ParametersHolder, MallAudioService> {

    companion object {
        val instance = MallAudioServiceFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): MallAudioService {
        return MallAudioService(scope.get(AppMallAudioAPI::class, null, null))
    }
}
