/*
 * Gives Koin a factory for MachineWritingViewModel, built from the same two dependencies as
 * MachineAnswerViewModel: a DeviceApi and an AppMachineApi.
 */
package com.syronix.iot.union.di

import app.remote.DeviceApi
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.ui.machine.model.MachineWritingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MachineWritingViewModelDefinition :
    Function2<Scope, ParametersHolder, MachineWritingViewModel> {
    companion object {
        val instance = MachineWritingViewModelDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): MachineWritingViewModel {
        // The arguments are named, so each lookup result binds to its parameter by name, whatever
        // order the constructor declares them in.
        return MachineWritingViewModel(
            deviceRepository = scope.get(DeviceApi::class, null, null),
            api = scope.get(AppMachineApi::class, null, null)
        )
    }
}
