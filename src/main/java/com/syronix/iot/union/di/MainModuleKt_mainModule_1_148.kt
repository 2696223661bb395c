package com.syronix.iot.union.di

import app.permission2.VocabularyApi
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_148 :
    Lambda<VocabularyViewModel>(2),
    Function2<Scope, a, VocabularyViewModel> {
    override fun invoke(invoke: Scope, parameters: a): VocabularyViewModel {
        // Creation requires a Long parameter. When none is found, DefinitionParameterException is
        // thrown with the type name in its message, and no view model is built.
        val longValue: Long = parameters.a(Long::class.javaObjectType.kotlin)
            ?: throw DefinitionParameterException(
                "No value found for type '" + m.c.d.a.a(Long::class.javaObjectType.kotlin) + "'"
            )
        return VocabularyViewModel(longValue, invoke.i(VocabularyApi::class, null, null))
    }
}
