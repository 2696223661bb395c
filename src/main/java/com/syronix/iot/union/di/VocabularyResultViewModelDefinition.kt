/*
 * Provides Koin with a VocabularyResultViewModel built from a speech repository resolved by type
 * from the current scope; any injection-time parameters are accepted but never read.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VocabularyResultViewModelDefinition  :
    Function2<Scope, ParametersHolder, VocabularyResultViewModel> {
    override fun invoke(scope: Scope, defParams: ParametersHolder): VocabularyResultViewModel{
        return VocabularyResultViewModel(speechRepo = scope.get())
    }

    companion object {
        val instance = VocabularyResultViewModelDefinition()
    }
}
