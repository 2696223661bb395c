package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.lamp.lampBind.LampBindingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 灯绑定
 */
internal object LampBindingViewModelDefinition : Function2<Scope, ParametersHolder, LampBindingViewModel> {
    /**
     * Four dependencies are resolved from scope in argument order; any unresolvable one stops the
     * view model from being created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LampBindingViewModel = LampBindingViewModel(
        bleRepo = scope.get(),
        userRepo = scope.get(),
        bindRepo = scope.get(),
        otherRepository = scope.get()
    )

}
