/*
 * Koin definition for ReasonDetailStyleViewModel that combines a Correction passed by the caller
 * as a definition parameter with a CorrectSearchApi taken from the scope.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.viewmodel.ReasonDetailStyleViewModel
import app.remote.CorrectSearchApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object ReasonDetailStyleViewModelDefinition : Function2<Scope, ParametersHolder, ReasonDetailStyleViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ReasonDetailStyleViewModel {
        // The parameter is looked up by its Correction type, not by position, so callers must
        // include a Correction when they request this view model.
        val value: Any? = parameters.getOrNull<Any>(Correction::class)
        if (value == null) {
            // Without that parameter, creation stops with Koin's parameter error naming the
            // missing type, before any scope lookup happens.
            throw DefinitionParameterException("No value found for type '" + Correction::class.getFullName() + "'")
        }
        val correction = value as Correction
        return ReasonDetailStyleViewModel(correction, scope.get<CorrectSearchApi>())
    }
}
