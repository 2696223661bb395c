package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.share.viewmodel.ShareContactListViewModel
import app.permission2.MessageStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object MainModuleLambda204 : Function2<Scope, a, ShareContactListViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: a
    ): ShareContactListViewModel {
        // Same required-Child check as ShareSendViewModel: a null value throws
        // DefinitionParameterException and is never passed on.
        val value: Any? = parameters.a(Child::class)
        if (value == null) {
            val message = "No value found for type '" + m.c.d.a.a(Child::class) + "'"
            throw DefinitionParameterException(message)
        }
        // A value that is not a Child throws ClassCastException. The arguments go in order: child,
        // UserRepository, MessageStore.
        val child = value as Child
        return ShareContactListViewModel(
            child,
            scope.i(
                UserRepository::class,
                null,
                null
            ),
            scope.i(
                MessageStore::class,
                null,
                null
            )
        )
    }
}
