package com.syronix.iot.union.di

import com.syronix.iot.union.ui.machine.model.MachineRemoteSuperviseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 远程监视
 */
internal object MachineRemoteSuperviseViewModelDefinition : Function2<Scope, ParametersHolder, MachineRemoteSuperviseViewModel> {
    /**
     * Builds a new MachineRemoteSuperviseViewModel on each call; appRemoteDesktopApi is resolved
     * from scope by its parameter type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MachineRemoteSuperviseViewModel = MachineRemoteSuperviseViewModel(
        api = scope.get()
    )
}
