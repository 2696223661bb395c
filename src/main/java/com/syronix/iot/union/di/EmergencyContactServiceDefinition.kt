/*
 * Koin definition that produces EmergencyContactService from one dependency taken from the scope;
 * it ignores the ParametersHolder passed at injection time.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.repo.service.EmergencyContactService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmergencyContactServiceDefinition : Function2<Scope, ParametersHolder, EmergencyContactService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmergencyContactService {

        return EmergencyContactService(scope.get())
    }
}
