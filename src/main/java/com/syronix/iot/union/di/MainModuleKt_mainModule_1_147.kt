package com.syronix.iot.union.di

import app.permission2.WrongBookApi
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookQuestionListViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_147 :
    Lambda<WrongBookQuestionListViewModel>(2),
    Function2<Scope, a, WrongBookQuestionListViewModel> {
    override fun invoke(invoke: Scope, parameters: a): WrongBookQuestionListViewModel {
        val longValue: Long = parameters.a(Long::class.javaObjectType.kotlin)
            ?: throw DefinitionParameterException(
                "No value found for type '" + m.c.d.a.a(Long::class.javaObjectType.kotlin) + "'"
            )
        // The Int is read only after the Long is found. A missing value of either type throws
        // DefinitionParameterException naming that type.
        val intValue: Int = parameters.a(Int::class.javaObjectType.kotlin)
            ?: throw DefinitionParameterException(
                "No value found for type '" + m.c.d.a.a(Int::class.javaObjectType.kotlin) + "'"
            )
        // Pass the Long first and the Int second, matching the constructor's argument order.
        return WrongBookQuestionListViewModel(
            longValue,
            intValue,
            invoke.i(WrongBookApi::class, null, null)
        )
    }
}
