/*
 * Koin definition function that builds an InputOrConfirmPasswordViewModel from one integer the
 * caller passes as a definition parameter and the PadApi resolved from the scope.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.ui.pad.viewmodel.InputOrConfirmPasswordViewModel
import app.remote.PadApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object InputOrConfirmPasswordViewModelFactory : Function2<Scope, ParametersHolder, InputOrConfirmPasswordViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InputOrConfirmPasswordViewModel {
        // The integer is looked up by its Int type and narrowed with toInt. If no such parameter
        // was passed, a DefinitionParameterException naming the type is thrown, and since
        // arguments evaluate left to right, PadApi is never resolved.
        return InputOrConfirmPasswordViewModel(
            (parameters.getOrNull<Any>(Int::class) as Number?)?.toInt()
                ?: throw DefinitionParameterException("No value found for type '" + Int::class.getFullName() + "'"),
            scope.get(PadApi::class, null, null) as PadApi
        )
    }
}
