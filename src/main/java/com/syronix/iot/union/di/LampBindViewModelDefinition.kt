package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.lamp.LampBindViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 灯绑定
 */
internal object LampBindViewModelDefinition : Function2<Scope, ParametersHolder, LampBindViewModel> {
    /**
     * All three dependencies come from scope, each by its declared type; if any has no definition,
     * creation fails here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LampBindViewModel = LampBindViewModel(
        bleRepo = scope.get(),
        userRepo = scope.get(),
        wifiRepo = scope.get()
    )
}
