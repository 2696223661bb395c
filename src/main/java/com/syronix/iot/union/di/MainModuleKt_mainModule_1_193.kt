/*
 * Koin definition that builds a LampWifiListViewModel around a single dependency from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.lamp.wifiList.LampWifiListViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_193 : Lambda<LampWifiListViewModel>(2), Function2<Scope, ParametersHolder, LampWifiListViewModel> {
    /**
     * Each invocation constructs a new instance, and this object caches none.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): LampWifiListViewModel = LampWifiListViewModel(scope.get())
}
