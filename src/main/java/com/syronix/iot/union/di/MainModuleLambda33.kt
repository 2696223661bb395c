/*
 * Supplies a ClassForbiddenApi to Koin; invoke resolves ClassForbiddenService from the scope it
 * receives and hands it to the constructor.
 */
package com.syronix.iot.union.di

import app.core.data.repo.remote.ClassForbiddenApi
import com.syronix.iot.union.repo.service.ClassForbiddenService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MainModuleLambda33 : Lambda<ClassForbiddenApi>(2), Function2<Scope, ParametersHolder, ClassForbiddenApi> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ClassForbiddenApi {
        // The null qualifier picks the unqualified ClassForbiddenService definition, and the
        // parameters holder is ignored, so injection-time arguments have no effect.
        return ClassForbiddenApi(scope.get<ClassForbiddenService>(ClassForbiddenService::class, null, null))
    }

    companion object {
        @JvmField
        val INSTANCE = MainModuleLambda33()
    }
}
