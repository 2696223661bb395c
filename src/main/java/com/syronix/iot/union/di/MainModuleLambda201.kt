/*
 * Builds ShareSendViewModel for Koin from a Child, which the caller must pass as a definition
 * parameter, and a ShareRepository looked up in the scope with no qualifier.
 */
package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.share.viewmodel.ShareSendViewModel
import app.remote.ShareRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object MainModuleLambda201 : Function2<Scope, ParametersHolder, ShareSendViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ShareSendViewModel {
        val value: Any? = parameters.getOrNull<Any>(Child::class)
        // If no Child is among the parameters, resolution stops with DefinitionParameterException
        // naming the full class, so null never reaches the view model.
        if (value == null) {
            val message = "No value found for type '" + Child::class.getFullName() + "'"
            throw DefinitionParameterException(message)
        }
        val child = value as Child
        return ShareSendViewModel(
            child,
            scope.get(
                ShareRepository::class,
                null,
                null
            )
        )
    }
}
