/*
 * Koin definition producing an AddDeviceRepository whose only dependency, an AddDeviceService,
 * comes from the scope it is resolved in.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.AddDeviceRepository
import com.syronix.iot.union.repo.service.AddDeviceService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddDeviceRepositoryDefinition : Function2<Scope, ParametersHolder, AddDeviceRepository> {
    /**
     * Because this object is a Function2 of Scope and ParametersHolder, it matches Koin's
     * definition shape and can be handed to a module declaration.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AddDeviceRepository {
        return AddDeviceRepository(scope.get<AddDeviceService>())
    }
}
