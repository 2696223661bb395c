/*
 * Gives Koin a factory for ZybAccViewModel, resolving its ZybAccApi from the scope that asks for
 * it.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.ZybAccApi
import com.syronix.iot.union.ui.more.viewmodel.ZybAccViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ZybAccViewModelDefinition : Function2<Scope, ParametersHolder, ZybAccViewModel> {
    companion object {
        val instance = ZybAccViewModelDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): ZybAccViewModel {
        // Each call builds a new view model from whatever ZybAccApi instance the scope returns.
        return ZybAccViewModel(api = scope.get(ZybAccApi::class, null, null))
    }
}
