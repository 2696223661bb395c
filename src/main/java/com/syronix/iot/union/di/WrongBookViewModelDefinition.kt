/*
 * Koin definition for WrongBookViewModel that combines a Long passed as a definition parameter
 * with a WrongBookRemote taken from the scope.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewModel
import app.remote.WrongBookRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object WrongBookViewModelDefinition : Function2<Scope, ParametersHolder, WrongBookViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WrongBookViewModel {
        // The parameter is matched by the Long type, and its absence raises Koin's parameter error
        // naming that type.
        val value: Any? = parameters.getOrNull<Any>(Long::class)
        if (value == null) {
            throw DefinitionParameterException("No value found for type '" + Long::class.getFullName() + "'")
        }
        // Going through Number unboxes the stored value into a primitive long, so a boxed 42
        // becomes 42L.
        val longValue = (value as Number).toLong()
        return WrongBookViewModel(longValue, scope.get<WrongBookRemote>())
    }
}
