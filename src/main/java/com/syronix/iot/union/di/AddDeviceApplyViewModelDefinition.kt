package com.syronix.iot.union.di

import com.syronix.iot.union.ui.garvavia.viewmodel.AddDeviceApplyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 添加设备申请VM
 */
internal object AddDeviceApplyViewModelDefinition : Function2<Scope, ParametersHolder, AddDeviceApplyViewModel> {
    /**
     * deviceApplyRemote is the only dependency, resolved from scope by its declared type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddDeviceApplyViewModel = AddDeviceApplyViewModel(
        addDeviceRepository = scope.get()
    )

}
