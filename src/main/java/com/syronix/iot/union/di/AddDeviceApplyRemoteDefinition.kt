package com.syronix.iot.union.di

import app.remote.AddDeviceApplyRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddDeviceApplyRemoteDefinition : Function2<Scope, ParametersHolder, AddDeviceApplyRemote> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AddDeviceApplyRemote {

        // Koin resolves the single constructor argument from this scope by its inferred type.
        return AddDeviceApplyRemote(p1.get())
    }
}
