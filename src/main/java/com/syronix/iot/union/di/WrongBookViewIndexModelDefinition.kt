/*
 * Koin definition that builds a WrongBookViewIndexModel around the WrongBookRemote resolved from
 * the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookViewIndexModel
import app.remote.WrongBookRemote
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WrongBookViewIndexModelDefinition : Function2<Scope, ParametersHolder, WrongBookViewIndexModel> {
    /**
     * Caller parameters are ignored, so only the scope supplies the dependency.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): WrongBookViewIndexModel {
        return WrongBookViewIndexModel(scope.get<WrongBookRemote>())
    }
}
