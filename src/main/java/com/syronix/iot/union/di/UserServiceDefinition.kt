package com.syronix.iot.union.di

import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import app.remote.service.auth.OnePassLoginService
import com.syronix.iot.union.repo.service.UserService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UserServiceDefinition : Lambda<UserService>(2), Function2<Scope, ParametersHolder, UserService> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): UserService {
        // Three dependencies are resolved left to right; if any lookup throws, the later ones are
        // not resolved and no UserService is built.
        return UserService(scope.get<SessionAPIWrapper>(SessionAPIWrapper::class, null, null), scope.get<AppLoginAPI>(AppLoginAPI::class, null, null), scope.get<OnePassLoginService>(OnePassLoginService::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = UserServiceDefinition()
    }
}
