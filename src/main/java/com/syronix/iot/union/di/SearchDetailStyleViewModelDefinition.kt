/*
 * Koin definition for SearchDetailStyleViewModel that combines a caller-supplied Correction
 * parameter with a CorrectSearchApi and a WrongBookRemote, both taken from the scope.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.viewmodel.SearchDetailStyleViewModel
import app.remote.CorrectSearchApi
import app.remote.WrongBookRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object SearchDetailStyleViewModelDefinition : Function2<Scope, ParametersHolder, SearchDetailStyleViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SearchDetailStyleViewModel {
        // The parameter is matched by the Correction type, not by position, so it may appear
        // anywhere among the passed values.
        val value: Any? = parameters.getOrNull<Any>(Correction::class)
        if (value == null) {
            // If no Correction was passed, creation stops here with Koin's parameter error, and
            // neither remote dependency is resolved.
            throw DefinitionParameterException("No value found for type '" + Correction::class.getFullName() + "'")
        }
        val correction = value as Correction
        // The Correction comes from the caller, while CorrectSearchApi and then WrongBookRemote
        // are resolved from the scope in that order.
        return SearchDetailStyleViewModel(correction, scope.get<CorrectSearchApi>(), scope.get<WrongBookRemote>())
    }
}
