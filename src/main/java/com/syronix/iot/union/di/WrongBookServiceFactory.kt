package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppWrongBookAPI
import com.syronix.iot.union.repo.service.WrongBookService
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WrongBookServiceFactory : Function2<Scope, a, WrongBookService> {

    companion object {
        val instance = WrongBookServiceFactory()
    }

    /**
     * Builds WrongBookService from the scope's AppWrongBookAPI; the second argument is ignored
     * entirely.
     */
    override fun invoke(it: Scope, x: a): WrongBookService {
        return WrongBookService(it.i(AppWrongBookAPI::class, null, null))
    }
}
