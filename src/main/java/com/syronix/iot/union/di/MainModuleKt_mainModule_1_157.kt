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
    /**
     * The main pager view model is built from four dependencies and no caller parameters. The
     * argument order is BLE, user, device status, then add-device repository.
     */
    override fun invoke(invoke: Scope, it: ParametersHolder): MainPagerViewModel {
        return MainPagerViewModel(
            invoke.get(BleRepository::class, null, null),
            invoke.get(UserRepository::class, null, null),
            invoke.get(OtherRepository::class, null, null),
            invoke.get(AddDeviceRepository::class, null, null)
        )
    }
}
