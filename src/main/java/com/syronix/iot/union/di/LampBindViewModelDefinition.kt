package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.lamp.LampBindViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 灯绑定
 */
internal object LampBindViewModelDefinition : Function2<Scope, ParametersHolder, LampBindViewModel> {
    /**
     * All three dependencies come from p1, each by its declared type; if any has no definition,
     * creation fails here.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LampBindViewModel = LampBindViewModel(
        bleRepo = p1.get(),
        userRepo = p1.get(),
        wifiRepo = p1.get()
    )
}
