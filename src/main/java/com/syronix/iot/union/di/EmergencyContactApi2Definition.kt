/*
 * Gives Koin a factory that wraps the scope's EmergencyContactService in a new
 * EmergencyContactApi2. Unlike the other factories beside it, this one builds an API object, not a
 * view model.
 */
package com.syronix.iot.union.di

import app.remote.EmergencyContactApi2
import com.syronix.iot.union.repo.service.EmergencyContactService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmergencyContactApi2Definition : Function2<Scope, ParametersHolder, EmergencyContactApi2> {
    companion object {
        val instance = EmergencyContactApi2Definition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): EmergencyContactApi2 {
        // A new wrapper is made on each call, but the service inside it is whatever instance the
        // scope returns.
        return EmergencyContactApi2(emergencyContactService = scope.get(EmergencyContactService::class, null, null))
    }
}
