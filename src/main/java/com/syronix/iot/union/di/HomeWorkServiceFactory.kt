/*
 * Creates a HomeWorkService for Koin, backed by the BatchSearchAPI resolved from the supplied
 * scope. The parameters are never read, and the companion instance provides one shared factory.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.BatchSearchAPI
import com.syronix.iot.union.repo.service.HomeWorkService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HomeWorkServiceFactory : Function2<Scope, ParametersHolder, HomeWorkService> {

    companion object {
        val instance = HomeWorkServiceFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeWorkService {
        return HomeWorkService(scope.get(BatchSearchAPI::class, null, null))
    }
}
