/*
 * Builds UnionTcpCommunication around the AppTcpService held in the Koin scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.AppTcpService
import com.syronix.iot.union.sdk.tcp.UnionTcpCommunication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UnionTcpCommunicationDefinition : Function2<Scope, ParametersHolder, UnionTcpCommunication> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): UnionTcpCommunication {

    // The explicit type argument pins the lookup to AppTcpService.
    return UnionTcpCommunication(scope.get<AppTcpService>())
  }
}
