/*
 * Gives Koin a factory function that creates an AddDeviceApplyService wrapped around an
 * AddDeviceApplyApi resolved from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AddDeviceApplyApi
import com.syronix.iot.union.repo.service.AddDeviceApplyService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddDeviceApplyServiceDefinition :
    Function2<Scope, ParametersHolder, AddDeviceApplyService> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): AddDeviceApplyService {
        // If the scope has no AddDeviceApplyApi definition, Koin's get fails here and no service
        // is built.
        return AddDeviceApplyService(scope.get<AddDeviceApplyApi>())
    }

}
