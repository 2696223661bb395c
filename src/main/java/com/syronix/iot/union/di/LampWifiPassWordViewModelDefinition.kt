package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.lamp.wifiPassword.LampWifiPassWordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 灯wifi密码
 */
internal object LampWifiPassWordViewModelDefinition : Function2<Scope, ParametersHolder, LampWifiPassWordViewModel> {
    /**
     * Needs only bleRepository from p1; p2 is unused, so callers pass no parameters.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LampWifiPassWordViewModel = LampWifiPassWordViewModel(
        bleRepo = p1.get()
    )
}
