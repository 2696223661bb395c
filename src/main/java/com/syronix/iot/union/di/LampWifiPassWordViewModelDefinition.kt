package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.lamp.wifiPassword.LampWifiPassWordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 灯wifi密码
 */
internal object LampWifiPassWordViewModelDefinition : Function2<Scope, ParametersHolder, LampWifiPassWordViewModel> {
    /**
     * Needs only bleRepository from scope; parameters is unused, so callers pass no parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LampWifiPassWordViewModel = LampWifiPassWordViewModel(
        bleRepo = scope.get()
    )
}
