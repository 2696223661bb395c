/*
 * Builds a WrongBookViewModel for Koin by taking one Long from the caller's parameters and a
 * WrongBookApi resolved from the same scope, then passing both to the constructor.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import app.permission2.WrongBookApi
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object MainModuleKt_mainModule_1_145 :
    Lambda<WrongBookViewModel>(2),
    Function2<Scope, ParametersHolder, WrongBookViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WrongBookViewModel {
        // The Long is looked up by type, so passing parametersOf(7L) yields WrongBookViewModel(7,
        // api). Without a Long, creation stops here with a DefinitionParameterException that names
        // java.lang.Long.
        val longValue: Long = parameters.get<Long>()
            ?: throw DefinitionParameterException(
                "No value found for type '" + Long::class.javaObjectType.kotlin.getFullName() + "'"
            )
        return WrongBookViewModel(longValue, scope.get(WrongBookApi::class, null, null))
    }
}
