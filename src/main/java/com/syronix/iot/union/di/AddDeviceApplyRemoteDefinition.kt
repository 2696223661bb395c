/*
 * Koin factory that builds an AddDeviceApplyRemote, resolving its single constructor argument from
 * the scope by the inferred type.
 */
package com.syronix.iot.union.di

import app.remote.AddDeviceApplyRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddDeviceApplyRemoteDefinition : Function2<Scope, ParametersHolder, AddDeviceApplyRemote> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddDeviceApplyRemote {

        return AddDeviceApplyRemote(scope.get())
    }
}
