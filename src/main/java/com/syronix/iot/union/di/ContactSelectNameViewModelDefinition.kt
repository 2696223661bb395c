package com.syronix.iot.union.di

import com.syronix.iot.union.repo.RelationshipRepository
import com.syronix.iot.union.ui.watch.viewmodel.ContactSelectNameViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ContactSelectNameViewModel takes a RelationshipRepository from scope as its only argument; the
 * parameter holder is not read.
 */
object ContactSelectNameViewModelDefinition : Function2<Scope, ParametersHolder, ContactSelectNameViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ContactSelectNameViewModel {
        return ContactSelectNameViewModel(
            scope.get(
                RelationshipRepository::class,
                null,
                null
            )
        )
    }
}
