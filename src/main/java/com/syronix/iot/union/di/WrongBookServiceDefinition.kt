package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppWrongBookAPI
import com.syronix.iot.union.repo.service.WrongBookService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WrongBookServiceDefinition : Lambda<WrongBookService>(2), Function2<Scope, ParametersHolder, WrongBookService> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): WrongBookService {
        // WrongBookService depends solely on AppWrongBookAPI; replacing that binding in the scope
        // changes the instance this service receives.
        return WrongBookService(scope.get<AppWrongBookAPI>(AppWrongBookAPI::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = WrongBookServiceDefinition()
    }
}
