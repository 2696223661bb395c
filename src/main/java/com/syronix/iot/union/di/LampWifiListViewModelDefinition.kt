package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.lamp.wifiList.LampWifiListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 灯wifi列表
 */
internal object LampWifiListViewModelDefinition : Function2<Scope, ParametersHolder, LampWifiListViewModel> {
    /**
     * Same shape as the Wi-Fi password factory: only bleRepository, taken from p1.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LampWifiListViewModel = LampWifiListViewModel(
        bleRepo = p1.get()
    )
}
