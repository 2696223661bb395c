/*
 * Gives Koin a factory for PadVideoCallViewModel, using the same AppRemoteVideoCallApi type that
 * CallHistoryViewModel receives.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppRemoteVideoCallApi
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PadVideoCallViewModelDefinition : Function2<Scope, ParametersHolder, PadVideoCallViewModel> {
    companion object {
        val instance = PadVideoCallViewModelDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): PadVideoCallViewModel {
        // Whether this view model and CallHistoryViewModel share one API object depends on how
        // that type is registered in the scope.
        return PadVideoCallViewModel(api = scope.get(AppRemoteVideoCallApi::class, null, null))
    }
}
