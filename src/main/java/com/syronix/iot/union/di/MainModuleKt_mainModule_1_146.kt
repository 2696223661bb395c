/*
 * Builds a WrongBookViewIndexModel for Koin by combining a caller-supplied Long with the scope's
 * WrongBookApi.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import app.permission2.WrongBookApi
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewIndexModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

/**
 * The Lambda arity of 2 matches the two inputs Koin hands over: the resolving scope and the
 * parameters given at the injection site.
 */
object MainModuleKt_mainModule_1_146 :
    Lambda<WrongBookViewIndexModel>(2),
    Function2<Scope, ParametersHolder, WrongBookViewIndexModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WrongBookViewIndexModel {
        // A Long must be among the parameters. If it is missing, a DefinitionParameterException is
        // thrown before any dependency is resolved.
        val longValue: Long = parameters.get<Long>()
            ?: throw DefinitionParameterException(
                "No value found for type '" + Long::class.javaObjectType.kotlin.getFullName() + "'"
            )
        return WrongBookViewIndexModel(longValue, scope.get(WrongBookApi::class, null, null))
    }
}
