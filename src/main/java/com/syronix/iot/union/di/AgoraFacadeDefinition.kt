/*
 * Koin factory function that builds an AgoraFacade around the AgoraService resolved from the
 * calling scope, ignoring any supplied parameters.
 */
package com.syronix.iot.union.di

import agora.AgoraFacade
import agora.AgoraService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AgoraFacadeDefinition : Function2<Scope, ParametersHolder, AgoraFacade> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AgoraFacade {
        return AgoraFacade(scope.get<AgoraService>())
    }
}
