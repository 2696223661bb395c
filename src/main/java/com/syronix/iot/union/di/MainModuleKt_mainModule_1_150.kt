/*
 * Creates a VocabularyResultViewModel for Koin. Its only dependency is the scope's AppSpeechRepo,
 * and caller parameters are ignored.
 */
package com.syronix.iot.union.di

import app.permission2.AppSpeechRepo
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyResultViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_150 :
    Lambda<VocabularyResultViewModel>(2),
    Function2<Scope, ParametersHolder, VocabularyResultViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VocabularyResultViewModel {
        // The null qualifier selects the default AppSpeechRepo definition.
        return VocabularyResultViewModel(scope.get(AppSpeechRepo::class, null, null))
    }
}
