/*
 * Wraps the CloudfileService held in the Koin scope in a new CloudfileApi2.
 */
package com.syronix.iot.union.di

import app.remote.CloudfileApi2
import com.syronix.iot.union.repo.service.CloudfileService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CloudfileApi2Definition : Function2<Scope, ParametersHolder, CloudfileApi2> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CloudfileApi2 {

        // The explicit type argument fixes the lookup to CloudfileService rather than relying on
        // inference from the constructor.
        return CloudfileApi2(scope.get<CloudfileService>())
    }
}
