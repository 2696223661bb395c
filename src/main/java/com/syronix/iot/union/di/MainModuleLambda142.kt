package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.viewmodel.SearchDetailStyleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope
import app.remote.CorrectSearchApi
import app.permission2.WrongBookApi

/**
 * Koin factory for SearchDetailStyleViewModel.
 */
class MainModuleLambda142 :
    Function2<Scope, ParametersHolder, SearchDetailStyleViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SearchDetailStyleViewModel {
        // The Correction has to be passed in as a definition parameter
        val correction = parameters.getOrNull<Correction>(Correction::class)
            ?: throw DefinitionParameterException("No value found for type '${Correction::class.getFullName()}'")
        // The Correction check runs first, so a missing parameter throws before
        // CorrectSearchApi or WrongBookApi is resolved from the scope.
        return SearchDetailStyleViewModel(
            correction,
            scope.get<CorrectSearchApi>(),
            scope.get<WrongBookApi>()
        )
    }
}
