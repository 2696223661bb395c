/*
 * Koin definition for VipRepository, named by its full package path, built from one dependency
 * that the scope resolves by the inferred type.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VipRepositoryDefinition : Function2<Scope, ParametersHolder, com.syronix.iot.union.repo.VipRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): com.syronix.iot.union.repo.VipRepository {

        return com.syronix.iot.union.repo.VipRepository(scope.get())
    }
}
