/*
 * Creates AppTcpService from one scope-resolved dependency; UnionTcpCommunicationDefinition asks
 * the scope for this service type when it builds its client.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.AppTcpService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppTcpServiceDefinition : Function2<Scope, ParametersHolder, AppTcpService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppTcpService {

        return AppTcpService(scope.get())
    }
}
