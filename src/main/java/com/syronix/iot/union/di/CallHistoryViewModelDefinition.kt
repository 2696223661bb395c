/*
 * Gives Koin a factory that builds a CallHistoryViewModel, taking its video call API from the
 * scope that asks for it.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppRemoteVideoCallApi
import com.syronix.iot.union.ui.videocall.CallHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CallHistoryViewModelDefinition :
    Function2<Scope, ParametersHolder, CallHistoryViewModel> {
    companion object {
        val instance =
            CallHistoryViewModelDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): CallHistoryViewModel {
        // The lookup uses no qualifier and no parameters, so the scope must hold a default
        // AppRemoteVideoCallApi binding, or Koin throws and no view model is built.
        return CallHistoryViewModel(api = scope.get(AppRemoteVideoCallApi::class, null, null))
    }
}
