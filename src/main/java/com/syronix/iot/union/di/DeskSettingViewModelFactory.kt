/*
 * Koin factory for DeskSettingViewModel that resolves all three constructor arguments from the
 * scope, each get() typed by the constructor parameter it fills, so their order follows the
 * constructor.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.desk.viewmodel.DeskSettingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeskSettingViewModelFactory : Function2<Scope, ParametersHolder, DeskSettingViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeskSettingViewModel {
        return DeskSettingViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
