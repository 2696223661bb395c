package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.WrongBookService
import app.remote.WrongBookRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Produces a WrongBookRemote, so a WrongBookService definition must be resolvable in this
 * scope.
 */
object WrongBookFactory : Function2<Scope, ParametersHolder, WrongBookRemote> {
    override fun invoke(scope: Scope, params: ParametersHolder): WrongBookRemote =
        WrongBookRemote(scope.get<WrongBookService>())
}
