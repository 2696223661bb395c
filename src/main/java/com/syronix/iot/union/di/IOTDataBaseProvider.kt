/*
 * Builds the IOTDataBase for Koin by passing the Application resolved from the calling scope to
 * IOTDataBase.getDatabase; the ParametersHolder goes unused.
 */
package com.syronix.iot.union.di

import android.app.Application
import com.syronix.iot.union.mid.store.db.IOTDataBase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IOTDataBaseProvider : Function2<Scope, ParametersHolder, IOTDataBase> {

    override fun invoke(scope: Scope, params: ParametersHolder): IOTDataBase {
        return IOTDataBase.getDatabase(scope.get<Application>())
    }
}
