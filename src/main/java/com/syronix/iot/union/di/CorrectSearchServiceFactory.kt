/*
 * Produces a CorrectSearchService for Koin, taking its AppCorrectSearchAPI from the scope passed
 * in. Parameters are not read, and the companion instance gives callers a single shared factory
 * object.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppCorrectSearchAPI
import com.syronix.iot.union.repo.service.CorrectSearchService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CorrectSearchServiceFactory : Function2<Scope, ParametersHolder, CorrectSearchService> {

    companion object {
        val instance = CorrectSearchServiceFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): CorrectSearchService {
        return CorrectSearchService(scope.get(AppCorrectSearchAPI::class, null, null))
    }
}
