/*
 * Koin definition creating a LampWifiPassWordViewModel with one dependency taken from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.lamp.wifiPassword.LampWifiPassWordViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_192 : Lambda<LampWifiPassWordViewModel>(2), Function2<Scope, ParametersHolder, LampWifiPassWordViewModel> {
    /**
     * ParametersHolder is ignored, so values passed at injection time never reach this view model.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LampWifiPassWordViewModel = LampWifiPassWordViewModel(scope.get())
}
