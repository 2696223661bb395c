/*
 * Builds a ShareService for Koin and supplies it with the AppShareAPI resolved from the current
 * scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.mid.app_api.api.AppShareAPI
import com.syronix.iot.union.repo.service.ShareService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ShareServiceDefinition: Function2<Scope, ParametersHolder, ShareService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShareService {
        // Any parameters passed at lookup are discarded, so callers cannot override the
        // AppShareAPI this way.
        return ShareService(scope.get<AppShareAPI>())
    }

}
