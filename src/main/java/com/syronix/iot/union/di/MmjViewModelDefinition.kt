/*
 * Gives Koin a factory for MmjViewModel, resolving its MmjAccApi from the scope that asks for it.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.MmjAccApi
import com.syronix.iot.union.ui.more.viewmodel.MmjViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MmjViewModelDefinition : Function2<Scope, ParametersHolder, MmjViewModel> {
    companion object {
        val instance = MmjViewModelDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): MmjViewModel {
        // Koin throws here if no default MmjAccApi binding can be reached from this scope.
        return MmjViewModel(api = scope.get(MmjAccApi::class, null, null))
    }
}
