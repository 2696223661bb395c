/*
 * Lets Koin create an EnglishResultViewModel, taking its speech repository from the resolving
 * scope by declared type and ignoring any parameters passed at injection time.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.vocabulary.english.EnglishResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EnglishResultViewModelDefinition  :
    Function2<Scope, ParametersHolder, EnglishResultViewModel> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): EnglishResultViewModel{
        return EnglishResultViewModel(speechRepo = scope.get())
    }

    companion object {
        val instance = EnglishResultViewModelDefinition()
    }
}
