/*
 * Builds an OtaRepository for Koin around the OtaService resolved from the scope. That OtaService
 * must itself be registered, for example through OtaServiceFactory.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.service.OtaService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OtaRepositoryFactory : Function2<Scope, ParametersHolder, OtaRepository> {

    companion object {
        val instance = OtaRepositoryFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): OtaRepository {
        return OtaRepository(scope.get(OtaService::class, null, null))
    }
}
