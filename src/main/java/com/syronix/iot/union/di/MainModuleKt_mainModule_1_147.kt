/*
 * Builds a WrongBookQuestionListViewModel for Koin from two caller-supplied values, a Long and an
 * Int, plus the scope's WrongBookApi. Both values must be present, or construction stops with a
 * DefinitionParameterException.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import app.permission2.WrongBookApi
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookQuestionListViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_147 :
    Lambda<WrongBookQuestionListViewModel>(2),
    Function2<Scope, ParametersHolder, WrongBookQuestionListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WrongBookQuestionListViewModel {
        // Each value is fetched by its type rather than its index. So parametersOf(5L, 2) gives
        // the constructor 5 and 2, and a missing Long fails before the Int is checked.
        val longValue: Long = parameters.get<Long>()
            ?: throw DefinitionParameterException(
                "No value found for type '" + Long::class.javaObjectType.kotlin.getFullName() + "'"
            )
        val intValue: Int = parameters.get<Int>()
            ?: throw DefinitionParameterException(
                "No value found for type '" + Int::class.javaObjectType.kotlin.getFullName() + "'"
            )
        // The argument order is Long, Int, then the API. This order must follow the view model's
        // constructor.
        return WrongBookQuestionListViewModel(
            longValue,
            intValue,
            scope.get(WrongBookApi::class, null, null)
        )
    }
}
