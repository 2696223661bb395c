package com.syronix.iot.union.di

import com.syronix.iot.union.repo.OtaRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.devicecontrol.lamp.lampsetting.LampSettingViewModel
import app.permission2.BindRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LampSettingViewModelFactory : Function2<Scope, a, LampSettingViewModel> {
    override fun invoke(s: Scope, p: a): LampSettingViewModel {
        // Four lookups and no call-time values. If any lookup or cast fails, the constructor never
        // runs.
        return LampSettingViewModel(
            s.i(BindRepo::class, null, null) as BindRepo,
            s.i(UserRepository::class, null, null) as UserRepository,
            s.i(BleRepository::class, null, null) as BleRepository,
            s.i(OtaRepository::class, null, null) as OtaRepository
        )
    }
}
