package com.syronix.iot.union.di

import app.remote.service.auth.OnePassLoginService
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.repo.service.UserService
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserServiceFactory : Function2<Scope, a, UserService> {

    companion object {
        val instance = UserServiceFactory()
    }

    /**
     * Constructor order matters: session wrapper, login API, then the one-pass service, all taken
     * from the same scope.
     */
    override fun invoke(it: Scope, x: a): UserService {
        return UserService(it.i(SessionAPIWrapper::class, null, null), it.i(AppLoginAPI::class, null, null), it.i(OnePassLoginService::class, null, null))
    }
}
