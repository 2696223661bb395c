/*
 * Builds an AppCenterRepo for Koin by resolving AppCenterService from the scope it is given. The
 * parameters are ignored, and the shared instance can be reused.
 */
package com.syronix.iot.union.di

import app.permission2.AppCenterRepo
import com.syronix.iot.union.repo.service.AppCenterService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppCenterRepoFactory : Function2<Scope, ParametersHolder, AppCenterRepo> {

    companion object {
        val instance = AppCenterRepoFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): AppCenterRepo {
        return AppCenterRepo(scope.get(AppCenterService::class, null, null))
    }
}
