/*
 * Koin definition that builds a new ReasonDetailStyleViewModel per invocation from a
 * caller-supplied Correction and the scope's CorrectSearchApi.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.viewmodel.ReasonDetailStyleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope
import app.remote.CorrectSearchApi

class MainModuleLambda141 :
    Function2<Scope, ParametersHolder, ReasonDetailStyleViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ReasonDetailStyleViewModel {
        // The Correction has to be passed in as a definition parameter
        val correction = parameters.getOrNull<Correction>(Correction::class)
            ?: throw DefinitionParameterException("No value found for type '${Correction::class.getFullName()}'")
        // That check runs before CorrectSearchApi is resolved, so a call without a Correction
        // throws with the class's full name in the message and never reaches the scope.
        return ReasonDetailStyleViewModel(
            correction,
            scope.get<CorrectSearchApi>()
        )
    }
}
