/*
 * Builds a VocabularyViewModel for Koin from a caller-supplied Long and the VocabularyApi resolved
 * from the same scope.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import app.permission2.VocabularyApi
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_148 :
    Lambda<VocabularyViewModel>(2),
    Function2<Scope, ParametersHolder, VocabularyViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VocabularyViewModel {
        // The Long is matched by type. For example, parametersOf(3L) produces
        // VocabularyViewModel(3, api), while an empty parameter set throws a
        // DefinitionParameterException here.
        val longValue: Long = parameters.get<Long>()
            ?: throw DefinitionParameterException(
                "No value found for type '" + Long::class.javaObjectType.kotlin.getFullName() + "'"
            )
        return VocabularyViewModel(longValue, scope.get(VocabularyApi::class, null, null))
    }
}
