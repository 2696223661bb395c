package com.syronix.iot.union.di

import com.syronix.iot.union.ui.garvavia.viewmodel.AddDeviceApplyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 添加设备申请VM
 */
internal object AddDeviceApplyViewModelDefinition : Function2<Scope, ParametersHolder, AddDeviceApplyViewModel> {
    /**
     * deviceApplyRemote is the only dependency, resolved from p1 by its declared type.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AddDeviceApplyViewModel = AddDeviceApplyViewModel(
        addDeviceRepository = p1.get()
    )

}
