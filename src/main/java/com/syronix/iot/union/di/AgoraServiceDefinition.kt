/*
 * Koin definition that creates an AgoraService bound to the Android Application resolved from the
 * scope.
 */
package com.syronix.iot.union.di

import agora.AgoraService
import android.app.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AgoraServiceDefinition:  Function2<Scope, ParametersHolder, AgoraService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AgoraService {
        // The Application must already be registered in Koin, or this lookup fails.
        return AgoraService(scope.get<Application>())
    }
}
