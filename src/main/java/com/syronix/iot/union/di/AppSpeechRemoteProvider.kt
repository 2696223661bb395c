/*
 * Koin definition that builds AppSpeechRemote from one dependency resolved by type from the scope,
 * ignoring the parameters.
 */
package com.syronix.iot.union.di

import app.remote.AppSpeechRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppSpeechRemoteProvider : Function2<Scope, ParametersHolder, AppSpeechRemote> {
    override fun invoke(scope: Scope, params: ParametersHolder): AppSpeechRemote =
        AppSpeechRemote(scope.get())
}
