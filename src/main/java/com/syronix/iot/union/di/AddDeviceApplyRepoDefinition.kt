/*
 * Koin definition that builds an AddDeviceApplyRepo by pulling an AddDeviceApplyService from the
 * scope doing the resolving.
 */
package com.syronix.iot.union.di

import app.permission2.AddDeviceApplyRepo
import com.syronix.iot.union.repo.service.AddDeviceApplyService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddDeviceApplyRepoDefinition : Function2<Scope, ParametersHolder, AddDeviceApplyRepo> {
    /**
     * The ParametersHolder is never read, so parameters passed at lookup have no effect.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddDeviceApplyRepo {
        return AddDeviceApplyRepo(scope.get<AddDeviceApplyService>())
    }

}
