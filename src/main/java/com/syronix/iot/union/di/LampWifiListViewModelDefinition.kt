package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.lamp.wifiList.LampWifiListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 灯wifi列表
 */
internal object LampWifiListViewModelDefinition : Function2<Scope, ParametersHolder, LampWifiListViewModel> {
    /**
     * Same shape as the Wi-Fi password factory: only bleRepository, taken from scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LampWifiListViewModel = LampWifiListViewModel(
        bleRepo = scope.get()
    )
}
