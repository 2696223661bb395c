package com.syronix.iot.union.di

import org.koin.ext.getFullName

import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.share.viewmodel.ShareContactListViewModel
import app.remote.ShareRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object ShareContactListViewModelDefinition : Function2<Scope, ParametersHolder, ShareContactListViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ShareContactListViewModel {
        // Same required-Child check as ShareSendViewModel: a null value throws
        // DefinitionParameterException and is never passed on.
        val value: Any? = parameters.getOrNull<Any>(Child::class)
        if (value == null) {
            val message = "No value found for type '" + Child::class.getFullName() + "'"
            throw DefinitionParameterException(message)
        }
        // A value that is not a Child throws ClassCastException. The arguments go in order: child,
        // UserRepository, ShareRepository.
        val child = value as Child
        return ShareContactListViewModel(
            child,
            scope.get(
                UserRepository::class,
                null,
                null
            ),
            scope.get(
                ShareRepository::class,
                null,
                null
            )
        )
    }
}
