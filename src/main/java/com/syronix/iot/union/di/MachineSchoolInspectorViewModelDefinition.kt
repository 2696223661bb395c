/*
 * Gives Koin a factory for MachineSchoolInspectorViewModel, resolving its PadCommonApi from the
 * scope that asks for it.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.PadCommonApi
import com.syronix.iot.union.ui.machine.model.MachineSchoolInspectorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MachineSchoolInspectorViewModelDefinition :
    Function2<Scope, ParametersHolder, MachineSchoolInspectorViewModel> {
    companion object {
        val instance = MachineSchoolInspectorViewModelDefinition()
    }

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MachineSchoolInspectorViewModel {
        // This factory uses the same PadCommonApi binding as the remote install factory, so each
        // view model gets whatever instance that binding yields.
        return MachineSchoolInspectorViewModel(padCommonApi = scope.get(PadCommonApi::class, null, null))
    }
}
