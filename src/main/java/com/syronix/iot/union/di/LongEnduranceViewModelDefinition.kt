/*
 * Gives Koin a factory for LongEnduranceViewModel, resolving its LongEnduranceApi from the scope
 * that asks for it.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.LongEnduranceApi
import com.syronix.iot.union.ui.watch.viewmodel.LongEnduranceViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LongEnduranceViewModelDefinition : Function2<Scope, ParametersHolder, LongEnduranceViewModel> {
    companion object {
        val instance =
            LongEnduranceViewModelDefinition()
    }
    /**
     * The method matches Koin's definition shape, a function of scope and parameters, so the
     * companion instance can be passed directly wherever a definition is expected.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LongEnduranceViewModel {
        return LongEnduranceViewModel(longEnduranceApi = scope.get(LongEnduranceApi::class, null, null))
    }
}
