package com.syronix.iot.union.di

import app.permission2.WrongBookApi
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewIndexModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_146 :
    Lambda<WrongBookViewIndexModel>(2),
    Function2<Scope, a, WrongBookViewIndexModel> {
    override fun invoke(invoke: Scope, parameters: a): WrongBookViewIndexModel {
        // The Long parameter is required. Without it, creation stops with
        // DefinitionParameterException before the WrongBookApi dependency is requested.
        val longValue: Long = parameters.a(Long::class.javaObjectType.kotlin)
            ?: throw DefinitionParameterException(
                "No value found for type '" + m.c.d.a.a(Long::class.javaObjectType.kotlin) + "'"
            )
        return WrongBookViewIndexModel(longValue, invoke.i(WrongBookApi::class, null, null))
    }
}
