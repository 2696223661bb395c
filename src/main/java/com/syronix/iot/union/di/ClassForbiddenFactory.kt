/*
 * Koin factory function that produces a ClassForbiddenService wrapping the ClassForbiddenApi from
 * the calling scope; resolution fails if that scope has no ClassForbiddenApi definition.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.ClassForbiddenApi
import com.syronix.iot.union.repo.service.ClassForbiddenService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClassForbiddenFactory : Function2<Scope, ParametersHolder, ClassForbiddenService> {
    override fun invoke(scope: Scope, params: ParametersHolder): ClassForbiddenService =
        ClassForbiddenService(scope.get<ClassForbiddenApi>())
}
