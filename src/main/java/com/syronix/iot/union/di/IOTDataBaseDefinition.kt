/*
 * Koin definition that returns IOTDataBase.getDatabase for the scope's Application, so an
 * Application binding must be registered before this resolves.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import android.app.Application
import com.syronix.iot.union.mid.store.db.IOTDataBase
import org.koin.core.scope.Scope

val iotDataBaseDefinition : Function2<Scope, ParametersHolder, IOTDataBase> = { scope : Scope, _ : ParametersHolder ->
    IOTDataBase.getDatabase(scope.get(Application::class))
}
