/*
 * Builds a UserService for Koin from three scope lookups: SessionAPIWrapper, AppLoginAPI and
 * OnePassLoginService.
 */
package com.syronix.iot.union.di

import app.remote.service.auth.OnePassLoginService
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.repo.service.UserService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserServiceFactory : Function2<Scope, ParametersHolder, UserService> {

    companion object {
        val instance = UserServiceFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): UserService {
        // The lookups run left to right in UserService's constructor order. The
        // OnePassLoginService comes from the scope, typically made by OnePassLoginServiceFactory,
        // and any missing definition makes Koin throw.
        return UserService(scope.get(SessionAPIWrapper::class, null, null), scope.get(AppLoginAPI::class, null, null), scope.get(OnePassLoginService::class, null, null))
    }
}
