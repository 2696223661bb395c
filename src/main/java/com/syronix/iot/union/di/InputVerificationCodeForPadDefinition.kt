/*
 * Builds an InputVerificationCodeForPadViewModel from one caller-supplied value and one scoped
 * dependency.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.InputVerificationCodeForPadViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InputVerificationCodeForPadDefinition :
    Function2<Scope, ParametersHolder, InputVerificationCodeForPadViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): InputVerificationCodeForPadViewModel {
        // The first argument must be passed as a parameter when resolving, or Koin throws; the
        // second comes from the scope.
        return InputVerificationCodeForPadViewModel(
            parameters.get(),
            scope.get()
        )
    }
}
