/*
 * Gives Koin a factory for MachineRemoteInstallViewModel, combining the scope's PadCommonApi and
 * PadBizAppStoreApi.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.PadBizAppStoreApi
import com.syronix.iot.union.mid.app_api.api.PadCommonApi
import com.syronix.iot.union.ui.machine.model.MachineRemoteInstallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MachineRemoteInstallViewModelDefinition :
    Function2<Scope, ParametersHolder, MachineRemoteInstallViewModel> {
    companion object {
        /**
         * A single stateless instance is kept, so registration code can reuse it instead of
         * creating a new factory object each time.
         */
        val instance =
            MachineRemoteInstallViewModelDefinition()
    }

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MachineRemoteInstallViewModel {
        // PadBizAppStoreApi is passed under the name padAppStoreApi. Each call returns a new view
        // model.
        return MachineRemoteInstallViewModel(
            padCommonApi = scope.get(PadCommonApi::class, null, null),
            padAppStoreApi = scope.get(PadBizAppStoreApi::class, null, null)
        )
    }
}
