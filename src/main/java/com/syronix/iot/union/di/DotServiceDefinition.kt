/*
 * Supplies Koin with a DotService constructed from the AppDotApi available in the current scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppDotApi
import com.syronix.iot.union.repo.service.DotService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DotServiceDefinition: Function2<Scope, ParametersHolder, DotService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DotService {
        // The ParametersHolder goes unused, so the AppDotApi is the service's only input.
        return DotService(scope.get<AppDotApi>())
    }
}
