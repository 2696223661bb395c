/*
 * Koin definition that builds a BindRepo from one scope dependency.
 */
package com.syronix.iot.union.di

import app.permission2.BindRepo
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BindRepoDefinition : Lambda<BindRepo>(2), Function2<Scope, ParametersHolder, BindRepo> {
    /**
     * The injection parameters are ignored, so only the scope supplies the constructor argument.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): BindRepo = BindRepo(scope.get())
}
