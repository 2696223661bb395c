/*
 * Gives Koin a factory for PushSettingViewModel, which takes a PushSettingApi and an
 * AppParentTaskApi from the scope that asks for it.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppParentTaskApi
import com.syronix.iot.union.mid.app_api.api.PushSettingApi
import com.syronix.iot.union.ui.other.viewmodel.PushSettingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PushSettingViewModelDefinition : Function2<Scope, ParametersHolder, PushSettingViewModel> {
    companion object {
        val instance = PushSettingViewModelDefinition()
    }
    override fun invoke(scope: Scope, parameters: ParametersHolder): PushSettingViewModel {
        // The PushSettingApi is passed as pushSettingsApi. Both types are resolved without a
        // qualifier, so only their default bindings are used.
        return PushSettingViewModel(
            pushSettingsApi = scope.get(PushSettingApi::class, null, null),
            appParentTaskApi = scope.get(AppParentTaskApi::class, null, null)
        )
    }
}
