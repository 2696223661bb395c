/*
 * Produces a PadService for Koin from the AppPadAPI found in the scope doing the resolving.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppPadAPI
import com.syronix.iot.union.repo.service.PadService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PadServiceDefinition: Function2<Scope, ParametersHolder, PadService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PadService {
        // PadApiDefinition also takes an AppPadAPI, so both objects draw on the same binding type.
        return PadService(scope.get<AppPadAPI>())
    }

}
