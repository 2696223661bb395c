package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.share.viewmodel.ShareSendViewModel
import app.permission2.MessageStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object MainModuleLambda201 : Function2<Scope, a, ShareSendViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ): ShareSendViewModel {
        // Child is required: if it is absent, this throws DefinitionParameterException naming the
        // type instead of building a view model without it.
        val value: Any? = parameters.a(Child::class)
        if (value == null) {
            val message = "No value found for type '" + m.c.d.a.a(Child::class) + "'"
            throw DefinitionParameterException(message)
        }
        // A value that is not a Child throws ClassCastException here.
        val child = value as Child
        return ShareSendViewModel(
            child,
            scope.i(
                MessageStore::class,
                null,
                null
            )
        )
    }
}
