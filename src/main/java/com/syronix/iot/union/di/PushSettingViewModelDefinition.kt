package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppParentTaskApi
import com.syronix.iot.union.mid.app_api.api.PushSettingApi
import com.syronix.iot.union.ui.other.viewmodel.PushSettingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PushSettingViewModelDefinition : Function2<Scope, a, PushSettingViewModel> {
    companion object {
        val instance = PushSettingViewModelDefinition()
    }
    override fun invoke(scope: Scope, parameters: a): PushSettingViewModel {
        // pushSettingApi is taken from scope before parentTaskApi, since Kotlin evaluates
        // arguments in written order; parameters is not read.
        return PushSettingViewModel(
            pushSettingApi = scope.g(PushSettingApi::class, null, null),
            parentTaskApi = scope.g(AppParentTaskApi::class, null, null)
        )
    }
}
