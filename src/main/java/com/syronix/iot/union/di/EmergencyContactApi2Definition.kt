package com.syronix.iot.union.di

import app.remote.EmergencyContactApi2
import com.syronix.iot.union.repo.service.EmergencyContactService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmergencyContactApi2Definition : Function2<Scope, a, EmergencyContactApi2> {
    companion object {
        val instance = EmergencyContactApi2Definition()
    }

    override fun invoke(scope: Scope, parameters: a): EmergencyContactApi2 {
        // Builds an EmergencyContactApi2 rather than a view model, passing it the
        // EmergencyContactService taken from scope.
        return EmergencyContactApi2(emergencyContactService = scope.g(EmergencyContactService::class, null, null))
    }
}
