/*
 * Koin definition that returns a new BleRepository each time it runs, ignoring scope and
 * parameters.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.devicebind.BleRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val BleRepositoryDefinition: Function2<Scope, ParametersHolder, BleRepository> = { definition, _ ->
    BleRepository()
}
