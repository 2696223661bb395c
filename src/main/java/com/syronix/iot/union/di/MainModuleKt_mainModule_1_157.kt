/*
 * Builds a MainPagerViewModel for Koin by resolving four repositories from the scope. No caller
 * parameters are needed.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.repo.AddDeviceRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.main.viewmodel.MainPagerViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_157 :
    Lambda<MainPagerViewModel>(2),
    Function2<Scope, ParametersHolder, MainPagerViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainPagerViewModel {
        // Arguments follow the constructor order: BleRepository, UserRepository, OtherRepository,
        // then AddDeviceRepository. Each is resolved without a qualifier or parameters.
        return MainPagerViewModel(
            scope.get(BleRepository::class, null, null),
            scope.get(UserRepository::class, null, null),
            scope.get(OtherRepository::class, null, null),
            scope.get(AddDeviceRepository::class, null, null)
        )
    }
}
