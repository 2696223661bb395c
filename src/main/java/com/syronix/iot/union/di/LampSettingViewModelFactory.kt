/*
 * Koin definition function that assembles a LampSettingViewModel from four collaborators resolved
 * in the scope: BindRemote, UserRepository, BleRepository and OtaRepository. Definition parameters
 * are ignored.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.devicecontrol.lamp.lampsetting.LampSettingViewModel
import app.remote.BindRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LampSettingViewModelFactory : Function2<Scope, ParametersHolder, LampSettingViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LampSettingViewModel {
        // Each dependency is requested by class alone, with no qualifier, so the scope needs an
        // unqualified definition for every one of these types. The arguments are positional and
        // must stay in the constructor's order.
        return LampSettingViewModel(
            scope.get(BindRemote::class, null, null) as BindRemote,
            scope.get(UserRepository::class, null, null) as UserRepository,
            scope.get(BleRepository::class, null, null) as BleRepository,
            scope.get(OtaRepository::class, null, null) as OtaRepository
        )
    }
}
