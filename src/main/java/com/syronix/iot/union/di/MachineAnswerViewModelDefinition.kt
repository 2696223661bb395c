/*
 * Gives Koin a factory for MachineAnswerViewModel, which needs both a DeviceApi and an
 * AppMachineApi from the scope that asks for it.
 */
package com.syronix.iot.union.di

import app.remote.DeviceApi
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.ui.machine.model.MachineAnswerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MachineAnswerViewModelDefinition : Function2<Scope, ParametersHolder, MachineAnswerViewModel> {
    companion object {
        val instance = MachineAnswerViewModelDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): MachineAnswerViewModel {
        // Both lookups run before the constructor does. If either type has no binding in the
        // scope, Koin throws and no view model is created.
        return MachineAnswerViewModel(
            deviceRepository = scope.get(DeviceApi::class, null, null),
            api = scope.get(AppMachineApi::class, null, null)
        )
    }

}
