/*
 * Creates an OtaService for Koin from the AppOtaAPI resolved in the given scope.
 * OtaRepositoryFactory resolves this OtaService when it builds its repository.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppOtaAPI
import com.syronix.iot.union.repo.service.OtaService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OtaServiceFactory : Function2<Scope, ParametersHolder, OtaService> {

    companion object {
        val instance = OtaServiceFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): OtaService {
        return OtaService(scope.get(AppOtaAPI::class, null, null))
    }
}
