/*
 * Builds a VocabularyListViewModel for Koin. It needs a caller-supplied Long and Int and takes the
 * VocabularyApi from the resolving scope.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import app.permission2.VocabularyApi
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyListViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_149 :
    Lambda<VocabularyListViewModel>(2),
    Function2<Scope, ParametersHolder, VocabularyListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VocabularyListViewModel {
        // Both values are located by type rather than position. With parametersOf(9L, 1), the Long
        // is 9 and the Int is 1. If either type is absent, a DefinitionParameterException naming
        // that type is thrown.
        val longValue: Long = parameters.get<Long>()
            ?: throw DefinitionParameterException(
                "No value found for type '" + Long::class.javaObjectType.kotlin.getFullName() + "'"
            )
        val intValue: Int = parameters.get<Int>()
            ?: throw DefinitionParameterException(
                "No value found for type '" + Int::class.javaObjectType.kotlin.getFullName() + "'"
            )
        // The API is resolved with no qualifier and no parameters, so the default VocabularyApi
        // definition is used.
        return VocabularyListViewModel(longValue, intValue, scope.get(VocabularyApi::class, null, null))
    }
}
