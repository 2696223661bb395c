/*
 * Builds an AppManagerRepo for Koin by resolving AppManagerService from the caller's scope. The
 * parameters argument is unused, and the companion instance avoids creating a fresh factory each
 * time.
 */
package com.syronix.iot.union.di

import app.permission2.AppManagerRepo
import com.syronix.iot.union.repo.service.AppManagerService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppManagerRepoFactory : Function2<Scope, ParametersHolder, AppManagerRepo> {

    companion object {
        val instance = AppManagerRepoFactory()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): AppManagerRepo {
        return AppManagerRepo(scope.get(AppManagerService::class, null, null))
    }
}
