/*
 * Creates a BindService for Koin from the AppBindAPI resolved in the given scope. Any passed
 * parameters are ignored, and the companion instance offers one reusable factory.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.repo.service.BindService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BindServiceFactory : Function2<Scope, ParametersHolder, BindService> {

    companion object {
        val instance = BindServiceFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): BindService {
        return BindService(scope.get(AppBindAPI::class, null, null))
    }
}
