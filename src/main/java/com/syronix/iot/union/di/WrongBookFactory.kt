package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.WrongBookService
import app.remote.WrongBookRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Produces a WrongBookRepository, so a WrongBookService definition must be resolvable in this
 * scope.
 */
object WrongBookFactory : Function2<Scope, ParametersHolder, WrongBookRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): WrongBookRepository =
        WrongBookRepository(scope.get<WrongBookService>())
}
