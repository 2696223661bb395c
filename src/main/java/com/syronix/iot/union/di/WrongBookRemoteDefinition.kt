/*
 * Builds WrongBookRemote for Koin from a single scope-resolved constructor dependency and ignores
 * any injection parameters.
 */
package com.syronix.iot.union.di

import app.remote.WrongBookRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WrongBookRemoteDefinition : Function2<Scope, ParametersHolder, WrongBookRemote> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WrongBookRemote {

        return WrongBookRemote(scope.get())
    }
}
