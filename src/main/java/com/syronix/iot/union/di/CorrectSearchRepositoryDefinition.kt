/*
 * Produces a CorrectSearchApi for Koin, built from a CorrectSearchService resolved in the scope.
 */
package com.syronix.iot.union.di

import app.remote.CorrectSearchApi
import com.syronix.iot.union.repo.service.CorrectSearchService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CorrectSearchRepositoryDefinition : Function2<Scope, ParametersHolder, CorrectSearchApi> {
    /**
     * Lookups must ask Koin for CorrectSearchApi, since that is the type this function returns.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CorrectSearchApi {
        return CorrectSearchApi(scope.get<CorrectSearchService>())
    }

}
