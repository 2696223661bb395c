/*
 * Koin factory for ShareContactListViewModel that pairs a Child taken from the caller's definition
 * parameters with two more dependencies resolved from the scope.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.share.viewmodel.ShareContactListViewModel
import org.koin.ext.getFullName
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope

object ShareContactListViewModelFactory : Function2<Scope, ParametersHolder, ShareContactListViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShareContactListViewModel {
        // The child is handed in as a definition parameter
        val child = parameters.getOrNull<Any>(Child::class) as Child?
            ?: throw DefinitionParameterException("No value found for type '${Child::class.getFullName()}'")
        // When no parameter of type Child was supplied, getOrNull yields null and the elvis throws
        // DefinitionParameterException naming Child's full class name, so the constructor only
        // ever receives a non-null child, first, followed by two scope lookups typed by their
        // constructor positions.
        return ShareContactListViewModel(
            child,
            scope.get(),
            scope.get()
        )
    }
}
