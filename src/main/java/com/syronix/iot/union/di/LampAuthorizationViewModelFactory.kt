/*
 * Koin definition function that builds a LampAuthorizationViewModel purely from dependencies
 * resolved in the scope and takes no runtime parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicecontrol.lamp.lampauhorization.LampAuthorizationViewModel
import app.permission2.BindRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LampAuthorizationViewModelFactory : Function2<Scope, ParametersHolder, LampAuthorizationViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LampAuthorizationViewModel {
        // UserRepository and BindRepo are looked up by class, with no qualifier or parameters, in
        // the order the constructor expects them.
        return LampAuthorizationViewModel(
            scope.get(UserRepository::class, null, null) as UserRepository,
            scope.get(BindRepo::class, null, null) as BindRepo
        )
    }
}
