/*
 * Koin factory that creates a SelectRelationshipSharedViewModel with no dependencies; it reads
 * neither the scope nor the parameters, and each call makes a new instance.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.share.viewmodel.SelectRelationshipSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModuleLambda202 : Function2<Scope, ParametersHolder, SelectRelationshipSharedViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SelectRelationshipSharedViewModel {
        return SelectRelationshipSharedViewModel()
    }
}
