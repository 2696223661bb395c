package com.syronix.iot.union.di

import android.app.Application
import com.syronix.iot.union.mid.store.db.IOTDataBase
import org.koin.core.scope.Scope

/**
 * Needs an Application registered in Koin, or resolution throws.
 */
val iotDataBaseDefinition : Function2<Scope, m.c.c.g.a, IOTDataBase> = { scope : Scope, _ : m.c.c.g.a ->
    IOTDataBase.getDatabase(scope.get(Application::class))
}
