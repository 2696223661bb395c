package com.syronix.iot.union.di

import app.permission2.VocabularyApi
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyListViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_149 :
    Lambda<VocabularyListViewModel>(2),
    Function2<Scope, a, VocabularyListViewModel> {
    override fun invoke(invoke: Scope, parameters: a): VocabularyListViewModel {
        val longValue: Long = parameters.a(Long::class.javaObjectType.kotlin)
            ?: throw DefinitionParameterException(
                "No value found for type '" + m.c.d.a.a(Long::class.javaObjectType.kotlin) + "'"
            )
        // A Long and an Int must both be supplied. A missing Long throws first, so the Int lookup
        // runs only once the Long is found.
        val intValue: Int = parameters.a(Int::class.javaObjectType.kotlin)
            ?: throw DefinitionParameterException(
                "No value found for type '" + m.c.d.a.a(Int::class.javaObjectType.kotlin) + "'"
            )
        // Arguments go in as Long, Int, then VocabularyApi.
        return VocabularyListViewModel(longValue, intValue, invoke.i(VocabularyApi::class, null, null))
    }
}
