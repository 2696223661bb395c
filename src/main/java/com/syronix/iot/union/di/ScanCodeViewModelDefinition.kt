/*
 * Gives Koin a factory for ScanCodeViewModel, resolving its ScanCodeCommonApi from the scope that
 * asks for it.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.ScanCodeCommonApi
import com.syronix.iot.union.ui.scan.viewmodel.ScanCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ScanCodeViewModelDefinition : Function2<Scope, ParametersHolder, ScanCodeViewModel> {
    companion object {
        val instance = ScanCodeViewModelDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): ScanCodeViewModel {
        // A new view model is built on each call, and nothing is cached in this class.
        return ScanCodeViewModel(scanCodeCommonApi = scope.get(ScanCodeCommonApi::class, null, null))
    }
}
