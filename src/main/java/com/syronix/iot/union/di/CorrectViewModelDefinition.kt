/*
 * Builds a CorrectViewModel for Koin, resolving its single constructor dependency from the scope
 * by declared type.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.location.CorrectViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CorrectViewModelDefinition:Function2<Scope, ParametersHolder, CorrectViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): CorrectViewModel {
        return CorrectViewModel(scope.get())
    }
}
