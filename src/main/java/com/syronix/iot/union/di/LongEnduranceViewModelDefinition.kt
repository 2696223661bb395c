package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.LongEnduranceApi
import com.syronix.iot.union.ui.watch.viewmodel.LongEnduranceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LongEnduranceViewModelDefinition : Function2<Scope, a, LongEnduranceViewModel> {
    companion object {
        val instance =
            LongEnduranceViewModelDefinition()
    }
    override fun invoke(
        scope: Scope,
        parameters: a
    ): LongEnduranceViewModel {
        // longEnduranceApi is the only dependency, taken from scope by class with both extra
        // arguments null; parameters is unread.
        return LongEnduranceViewModel(longEnduranceApi = scope.g(LongEnduranceApi::class, null, null))
    }
}
