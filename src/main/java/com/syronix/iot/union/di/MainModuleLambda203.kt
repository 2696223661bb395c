/*
 * Builds AddDeviceApplyViewModel for Koin from an AddDeviceApplyRepo and a UserRepository, both
 * looked up in the scope with no qualifier; the parameters are ignored.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.garvavia.viewmodel.AddDeviceApplyViewModel
import app.permission2.AddDeviceApplyRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleLambda203 : Function2<Scope, ParametersHolder, AddDeviceApplyViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddDeviceApplyViewModel {
        // The arguments are positional, with the repo first; either lookup fails if its type has
        // no definition.
        return AddDeviceApplyViewModel(
            scope.get(
                AddDeviceApplyRepo::class,
                null,
                null
            ),
            scope.get(
                UserRepository::class,
                null,
                null
            )
        )
    }
}
