package com.syronix.iot.union.di

import app.remote.CameraCropHelper
import org.koin.core.scope.Scope

/**
 * Takes no dependencies, so both lambda arguments are ignored.
 */
val cameraCropHelperDefinition : Function2<Scope, m.c.c.g.a, CameraCropHelper> = { _ : Scope, _ : m.c.c.g.a ->
    CameraCropHelper(

    )
}
