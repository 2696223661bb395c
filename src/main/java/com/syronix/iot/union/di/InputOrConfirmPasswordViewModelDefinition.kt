/*
 * Builds InputOrConfirmPasswordViewModel for Koin from one caller-supplied value and two
 * scope-resolved dependencies.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.pad.viewmodel.InputOrConfirmPasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object InputOrConfirmPasswordViewModelDefinition:Function2<Scope, ParametersHolder, InputOrConfirmPasswordViewModel>{
    override fun invoke(scope: Scope, holder: ParametersHolder): InputOrConfirmPasswordViewModel {
        // The Int must be supplied as an injection parameter by the requester, while the remaining
        // arguments are resolved from the scope.
        return InputOrConfirmPasswordViewModel(holder.get<Int>(),scope.get(),scope.get())
    }
}
