package com.syronix.iot.union.di

import app.permission2.WrongBookApi
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_145 :
    Lambda<WrongBookViewModel>(2),
    Function2<Scope, a, WrongBookViewModel> {
    override fun invoke(invoke: Scope, parameters: a): WrongBookViewModel {
        // A missing Long parameter throws DefinitionParameterException naming the type, so callers
        // must pass the Long when requesting this view model.
        val longValue: Long = parameters.a(Long::class.javaObjectType.kotlin)
            ?: throw DefinitionParameterException(
                "No value found for type '" + m.c.d.a.a(Long::class.javaObjectType.kotlin) + "'"
            )
        return WrongBookViewModel(longValue, invoke.i(WrongBookApi::class, null, null))
    }
}
