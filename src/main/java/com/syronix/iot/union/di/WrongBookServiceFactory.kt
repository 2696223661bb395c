/*
 * Builds a WrongBookService for Koin around the AppWrongBookAPI looked up in the supplied scope.
 * The parameters go unread, and the companion instance exposes one shared factory object.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppWrongBookAPI
import com.syronix.iot.union.repo.service.WrongBookService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WrongBookServiceFactory : Function2<Scope, ParametersHolder, WrongBookService> {

    companion object {
        val instance = WrongBookServiceFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): WrongBookService {
        return WrongBookService(scope.get(AppWrongBookAPI::class, null, null))
    }
}
