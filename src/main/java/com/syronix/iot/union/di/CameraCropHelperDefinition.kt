/*
 * Koin definition that builds a CameraCropHelper with its no-argument constructor and uses neither
 * the scope nor the parameters.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import app.remote.CameraCropHelper
import org.koin.core.scope.Scope

val cameraCropHelperDefinition : Function2<Scope, ParametersHolder, CameraCropHelper> = { _ : Scope, _ : ParametersHolder ->
    CameraCropHelper(

    )
}
