/*
 * Creates an EyeRemindViewModel for Koin, taking its single constructor argument from the scope by
 * type and ignoring the definition parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.desk.viewmodel.EyeRemindViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EyeRemindViewModelFactory : Function2<Scope, ParametersHolder, EyeRemindViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EyeRemindViewModel {
        return EyeRemindViewModel(scope.get())
    }
}
