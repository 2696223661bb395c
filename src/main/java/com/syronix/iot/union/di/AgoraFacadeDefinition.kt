package com.syronix.iot.union.di

import agora.AgoraFacade
import agora.AgoraService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Wraps the scope's AgoraService in a new facade on each call.
 */
object AgoraFacadeDefinition : Function2<Scope, a, AgoraFacade> {
    override fun invoke(scope: Scope, parameters: a): AgoraFacade {
        return AgoraFacade(scope.get<AgoraService>())
    }
}
