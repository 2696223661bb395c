/*
 * Koin definition that creates an IdentityModeService and passes it the AppIdentityModeAPI
 * resolved from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppIdentityModeAPI
import com.syronix.iot.union.repo.service.IdentityModeService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IdentityModeServiceDefinition: Function2<Scope,ParametersHolder,IdentityModeService>{
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdentityModeService {
        // The API is looked up in the same scope that invoked this definition, so scoped
        // registrations apply.
        return IdentityModeService(scope.get<AppIdentityModeAPI>())
    }

}
